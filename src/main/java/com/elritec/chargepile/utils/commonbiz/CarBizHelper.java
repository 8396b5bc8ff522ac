/*
 * Sends a car's bind, unbind or certification request and reports the outcome to the caller's
 * Handler. Each operation fills a request bean with a service number, charset and version, plus
 * the session key when SysApplication has a user with one. The bean goes to SendRequest together
 * with one of three RequestCallBack fields. Every callback shows the shared loading dialog on
 * start and hides it on success or failure. It parses the reply through HttpResponUtils and, when
 * rs_result is 1, posts 5001 (bind or unbind) or 5002 (certification) to the Handler.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.CarBean;
import com.elritec.chargepile.model.bean.RQBean_AuthentCar;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.io.File;

/**
 * 车辆统一处理类
 */
public class CarBizHelper {

	private Context mcontext;
	private Handler mHandler;
	
	/**
	 * One loading dialog shared by all three callbacks, so requests that overlap show and hide the
	 * same instance.
	 */
	private DialogLoading dialogs = null;

	/**
	 * The Handler passed here receives every result code; the dialog is built from the same
	 * Context with the app's dialog style.
	 */
	public CarBizHelper(Context context, Handler mHandler) {
		this.mcontext = context;
		this.mHandler = mHandler;

		dialogs = new DialogLoading(context,R.style.dialog);
	}

	/**
	 * Does nothing while SysApplication.isLogin is false. operatype is copied into the bean
	 * unchanged as bizType. Only "1" selects the bind callback; every other value, null included,
	 * selects the unbind one. For example, operatype "0" builds a BC0002 bean with bizType "0",
	 * and its reply arrives at operaoffCarCallBack.
	 */
	public void sendDataServer(String carId,String operatype) {
		if (SysApplication.isLogin) {
			RQBean_Login entity = setCarStatePara(carId,operatype);
			if ("1".equals(operatype)) {
				try {
					SendRequest.getSubmitRequest(mcontext, entity,
							operaCarCallBack); // 车辆绑定
				} catch (DataException e) {
					e.printStackTrace();
				}
			}
			else {
				try {
					SendRequest.getSubmitRequest(mcontext, entity,
							operaoffCarCallBack); // 车辆解绑
				} catch (DataException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 *开启绑定车辆回调接口
	 */
	RequestCallBack<String> operaCarCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		// The dialog is hidden before the reply is read, so it closes whatever the reply holds. A
		// reply whose rs_result is not 1, or one that throws while being parsed, sends nothing to
		// the Handler.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(
							mcontext, result, CarBean.class);
					if (base.getRs_result() == 1) {
						Toast.makeText(mcontext, "绑定车辆成功", Toast.LENGTH_SHORT)
								.show();

						// 更新车辆列表
						mHandler.sendEmptyMessage(5001);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// After a transport failure only the dialog is closed; no toast or Handler message follows
		// for a failed bind.
		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
		}
	};
	
	/**
	 * 开启解绑车辆回调接口
	 */
	RequestCallBack<String> operaoffCarCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(
							mcontext, result, CarBean.class);
					if (base.getRs_result() == 1) {
						Tools.showToast(mcontext, "车辆解绑成功");

						// 更新车辆列表
						mHandler.sendEmptyMessage(5001);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// A failed unbind shows a toast as well as closing the dialog, but the Handler gets no
		// message.
		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			Tools.showToast(mcontext, "车辆解绑失败");
		}
	};

	/**
	 * Builds the request for both bind and unbind. The service number BC0002 is the same for both,
	 * so bizType alone tells them apart. Without a user or session key, the bean is returned with
	 * no session key set.
	 */
	private RQBean_Login setCarStatePara(String carId,String operatype) {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BC0002");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setCarId(carId);
		bean.setBizType(operatype);			// 0解绑车牌 1绑定车牌

		// Token信息
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}
	

	// ======================车辆的操作==============================
	public void setCarAuthent(String carId, String carNo,String carFrameno,File drivefile,File carfile) {
		// Certification sends carId, plate number, frame number and the two image files in one
		// RQBean_AuthentCar through getAuthentFileSubmitRequest. appType is copied only when a
		// session key is present.
		RQBean_AuthentCar bean = new RQBean_AuthentCar();
		bean.setServiceNo("BC0004");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setCarId(carId);
		// sessionKey
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
			bean.setAppType(SysApplication.user.getAppType());
		}		
		bean.setCarNo(carNo);
		bean.setCarFrameNo(carFrameno);
		bean.setDrivefile(drivefile);
		bean.setCarfile(carfile);
		
		try {
			SendRequest.getAuthentFileSubmitRequest(mcontext, bean, operaCarAuthentBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 车辆认证文件请求(上传)
	 */
	RequestCallBack<String> operaCarAuthentBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		// Only this callback uses progress, logging current/total as passed in, e.g. "512/2048"
		// partway through the upload.
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			Log.d("uploadtrace", "车辆认证上传过程为___" + current +"/" + total);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(
							mcontext, result, CarBean.class);
					// 5002 tells the Handler that certification succeeded; unlike bind and unbind,
					// no toast is shown here.
					if (base.getRs_result() == 1) {
						mHandler.sendEmptyMessage(5002);	// 认证车辆成功
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
		}
	};

}
