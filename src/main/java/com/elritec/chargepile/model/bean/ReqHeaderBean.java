package com.elritec.chargepile.model.bean;

/**
 * @ClassName: ReqHeaderBean
 * @Description:公共请求Header
 */
public class ReqHeaderBean extends RQBean_Base {
}
