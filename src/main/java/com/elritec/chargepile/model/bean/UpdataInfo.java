package com.elritec.chargepile.model.bean;

/**
 * @ClassName: UpdataInfo
 * @Description:版本信息
 */
public class UpdataInfo {
}
