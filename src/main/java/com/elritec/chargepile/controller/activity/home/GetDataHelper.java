/*
 * Static builder for request beans; carListServer fills the fixed service number, charset and
 * version, then adds the session key when a user with one exists.
 */
package com.elritec.chargepile.controller.activity.home;

import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RQBean_Login;

public class GetDataHelper {
	
	//---------------------------------------- 拼接请求 ----------------------------------------//
	/**
	 *  获得车辆列表
	 */
	public static RQBean_Login carListServer() {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BC0003");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// A missing user or key leaves sessionKey unset.
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() !=  null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}
	
}
