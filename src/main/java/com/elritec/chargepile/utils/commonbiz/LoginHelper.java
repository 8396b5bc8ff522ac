/*
 * Logs a user in with service BM0001 and, on success, spreads the returned User and the
 * credentials across the app. processlogin builds the request from the constructor's phone,
 * password and app type plus device data, then submits it with submitCallBack. On rs_result 1 the
 * callback fills SysApplication's static user and login flags, writes the credentials and push id
 * to preferences, turns push on, and optionally opens MainActivity and finishes the caller. Any
 * other result turns push off and sends a screen that is not LoginActivity to LoginActivity.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.User;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.DeviceUtil;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

/**
 * 登录帮助类
 */
public class LoginHelper {

	private Context context;
	private String mphone;
	private String mpwd;
	private String appType;
	private DialogLoading dialogs = null;
	/**
	 * Overwritten by every processlogin call; read in onStart and onFailure.
	 */
	private boolean isShowDialog = true;
	/**
	 * Unboxed in onSuccess; when isNeedFinish is true, context must be an Activity because it is
	 * cast in order to call finish().
	 */
	private Boolean isNeedFinish;
	private Boolean isNewMain;

	public LoginHelper(Context context, String phone, String pwd, String appType, Boolean isNeedFinish,
			Boolean isNewMain) {
		this.context = context;
		this.mphone = phone;
		this.mpwd = pwd;
		this.appType = appType;
		this.isNeedFinish = isNeedFinish;
		this.isNewMain = isNewMain;
	}

	/**
	 * Adds the device imei and version name from DeviceUtil and Build.MODEL to the stored account,
	 * password and app type.
	 */
	private RQBean_Login rqServer() {
		DeviceUtil mydevice = DeviceUtil.init(context);
		// 拼接登陆报文
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BM0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setAppType(appType);
		bean.setLoginAccount(mphone);
		bean.setPassword(mpwd);
		bean.setImei(mydevice.imei);
		bean.setMobileType(Build.MODEL);
		bean.setOsType(mydevice.versionname);
		return bean;
	}

	public void processlogin(boolean isShow) {
		this.isShowDialog = isShow;
		RQBean_Login entity = rqServer();
		try {
			// A fresh dialog is created for every login attempt before submitting, so the
			// callbacks dismiss the dialog belonging to the current attempt.
			dialogs = new DialogLoading(context, R.style.dialog);
			SendRequest.getSubmitRequest(context, entity, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			if (isShowDialog) {
				if (dialogs == null) {
					dialogs = new DialogLoading(context, R.style.dialog);
				}
				dialogs.show();
			}

		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissed before the response is parsed, even when it was never shown because isShow
			// was false.
			dialogs.dismiss();
			if (responseInfo != null) {
				BaseResult base;
				String result = responseInfo.result.toString();
				try {
					// Parsed with HandlerObjectResp, and its entity is cast to a single User
					// rather than a list.
					base = HttpResponUtils.HandlerObjectResp(context, result, User.class);
					if (base.getRs_result() == 1) {
						// 获取并缓存用户信息
						User retUser = (User) base.getEntity();
						SysApplication.user = retUser;
						// The request's appType is copied onto the returned user, which replaces
						// any previous SysApplication.user.
						SysApplication.user.setAppType(appType);
						SysApplication.isLogin = true;
						SysApplication.allowReloadcarlist = true;// 登陆成功允许加载车辆信息

						// Credentials are written only after a successful login, so failed
						// attempts leave the stored ones unchanged.
						saveToPreferences(mphone, mpwd, appType);
						PreferencesUtils.putString(context, "pushid", retUser.getPushId());// 用户的推送ID
						PreferencesUtils.putString(context, "Sys_onSaveInstanceState", "0");// 登录成功，内存重启的话，就恢复
						SysApplication.mContext.SetPushStatus(true);
						// Opening MainActivity and finishing the caller are independent steps:
						// isNewMain false with isNeedFinish true just closes the caller.
						if (isNewMain) {// 登陆成功转首页
							Intent intent = new Intent(context, MainActivity.class);
							context.startActivity(intent);
						}
						if (isNeedFinish) {
							(((Activity) context)).finish();
						}

					} else {
						// Any result other than 1 turns push off; LoginActivity itself is left
						// open, while any other screen is replaced by LoginActivity with the extra
						// logout set to "1".
						SysApplication.mContext.SetPushStatus(false);// 登录失败
						if (!(context instanceof LoginActivity)) {
							Intent intent = new Intent(context, LoginActivity.class);
							intent.putExtra("logout", "1");
							context.startActivity(intent);
							(((Activity) context)).finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A request failure leaves login state and preferences untouched; the toast appears
			// only when the dialog was requested.
			dialogs.dismiss();
			if (isShowDialog) {
				Tools.showToast(context, context.getString(R.string.request_error_title));
			}
		}
	};

	private void saveToPreferences(String phone, String pwd, String appType) {
		PreferencesUtils.putString(context, Constr.PREFERENCE_PHONENAME, phone);
		PreferencesUtils.putString(context, Constr.PREFERENCE_PHONEPWD, pwd);
		PreferencesUtils.putString(context, Constr.PREFERENCE_APPTYPE, appType);
	}

}
