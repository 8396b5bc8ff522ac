package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_Common
 * @Description:请求数据——通用请求
 *
 */
public class RQBean_Common extends RQBean_Base {

}
