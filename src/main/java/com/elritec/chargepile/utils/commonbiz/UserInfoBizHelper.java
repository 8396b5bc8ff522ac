/*
 * Fetches the current user's record from the server and posts it to the caller's Handler as what
 * 6009. MyInfoReq submits only when Tools.isNetwork reports a connection. It records whether to
 * show the loading dialog and builds the request from the session key and app type of
 * SysApplication.user. MyInfoCallBack parses the reply into a User and posts it only when
 * rs_result is 1 and the user is non-null.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.User;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

/**
 * 获取用户信息
 */
public class UserInfoBizHelper {

	private Context mcontext;
	private Handler mHandler;
	private DialogLoading dialogs = null;
	/**
	 * Set by MyInfoReq for each request and cleared in onStart once the dialog is shown, so the
	 * flag applies to a single request start.
	 */
	private boolean isDialog=false;

	
	public UserInfoBizHelper(Context context, Handler handler) {
		this.mcontext = context;
		this.mHandler = handler;
		dialogs=new DialogLoading(context,R.style.dialog);
	}
	
	public void MyInfoReq(boolean isShow){
		// Offline calls do nothing here: no request, no dialog and no handler message.
		if (Tools.isNetwork(mcontext, true)) {
			isDialog=isShow;
			RQBean_Login entity=rqMyInfoServer();
			try {
				SendRequest.getSubmitRequest(mcontext, entity, MyInfoCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private RQBean_Login rqMyInfoServer(){
		RQBean_Login bean=new RQBean_Login();
		bean.setServiceNo("BM0006");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The app type is sent only together with the session key; without a logged-in user the
		// request carries neither.
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
			bean.setAppType(SysApplication.user.getAppType());
		}
		return bean;
	}
	
	RequestCallBack<String> MyInfoCallBack=new RequestCallBack<String>() {

		@Override
		public void onStart() {
			if (isDialog) {
				dialogs.show();
				isDialog=false;
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismiss runs whether or not the dialog was shown, and closes it before parsing can
			// throw.
			dialogs.dismiss();
			if (responseInfo != null) {
				String result=responseInfo.result.toString();
				BaseResult base = null;
				try {
					base=HttpResponUtils.HandlerObjectResp(mcontext, result, User.class,false);
					if (base.getRs_result()==1) {
						User user=(User) base.getEntity();
						if (user !=null) {
							Message msg=new Message();
							msg.obj=user;
							msg.what=6009;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Failure only closes the dialog; the caller is not notified.
			dialogs.dismiss();
		}
	};
	
	
	
}
