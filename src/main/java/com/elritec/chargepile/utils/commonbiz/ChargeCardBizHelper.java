/*
 * Issues charging-card and charging-order requests and forwards their results to a caller-supplied
 * Handler as message codes. Each public method builds a request bean and passes it to SendRequest
 * with its own RequestCallBack field. The bean carries a service number, charset and version, plus
 * the SysApplication user's session key when one exists. The callbacks share one loading dialog,
 * shown in onStart and closed on success or failure. Replies are parsed through HttpResponUtils,
 * or read as raw JSON when stopping a charge, and mapped to codes 6020, 6032 and 6045–6050, which
 * the Handler's owner must handle because nothing is returned to callers.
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
import com.elritec.chargepile.model.bean.CarBean;
import com.elritec.chargepile.model.bean.ChargingBean;
import com.elritec.chargepile.model.bean.RQBean_ChargeCardBean;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.RSBean_ChargeCardBean;
import com.elritec.chargepile.model.bean.RSBean_ChargeDetailBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电卡及充电业务处理
 */
public class ChargeCardBizHelper {

	private Context mcontext;
	private Handler mHandler;

	/**
	 * One dialog serves every request made through this helper.
	 */
	private DialogLoading dialogs = null;

	public ChargeCardBizHelper(Context mcontext, Handler mHandler) {
		this.mcontext = mcontext;
		this.mHandler = mHandler;
		
		dialogs = new DialogLoading(mcontext,R.style.dialog);
	}
	
	/**
	 * 充电卡充值列表
	 */
	public void getChargeCardServer() {
		// Builds a BM0003 request that carries nothing beyond the session key; the list arrives
		// later in message 6020.
		RQBean_ChargeCardBean entity = rqServer();
		try {
			SendRequest.getSubmitRequest(mcontext, entity,submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends any entity the caller builds; this method adds no service number or session key.
	 * Whatever the request, the reply is parsed as an RSBean_ChargeCardBean object and reported as
	 * 6032.
	 */
	public <T> void getServer(T entity) {
		try {
			SendRequest.getSubmitRequest(mcontext, entity,submitCallBacks);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This overload takes no arguments; the String overload further down builds the end-charging
	 * bean instead.
	 */
	private RQBean_ChargeCardBean rqServer() {
		RQBean_ChargeCardBean bean = new RQBean_ChargeCardBean();
		bean.setServiceNo("BM0003");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");

		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}
	
	/**
	 * 充电卡充值列表回调接口
	 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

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
					// HandlerResp is used here, while submitCallBacks uses HandlerObjectResp with
					// the same result class. The parsed entity reaches the Handler in msg.obj with
					// what = 6020.
					BaseResult base = HttpResponUtils.HandlerResp(
							mcontext, result, RSBean_ChargeCardBean.class);
					if (base.getRs_result() == 1) {

						Message msg = new Message();
						msg.what = 6020;
						msg.obj = base.getEntity();
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// A failure prints the error and message to standard output; the Handler receives nothing.
		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			System.out.println(error.toString() + "****" + msg);
		}
	};
	
	RequestCallBack<String> submitCallBacks = new RequestCallBack<String>() {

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
					// Any exception while parsing or sending is dropped without logging, so a
					// malformed reply ends with only the dialog closed.
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_ChargeCardBean.class);
					if (base.getRs_result() == 1) {

						Message msg = new Message();
						msg.what = 6032;
						msg.obj = base.getEntity();
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			System.out.println(error.toString() + "****" + msg);
		}
	};

	
	/**
	 *结束充电请求
	 */
	public void sendCancleChargingDataServer(String chargeOrderNo) {
		// Ends a charge order through BO0013 using a ChargingBean. Success sends 6045 and a
		// transport failure sends 6046. A parsed reply whose rs_result is not 1 sends nothing.
		ChargingBean entity = rqServer(chargeOrderNo);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, submitCancleCharginCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 结束充电参数
	 */
	private ChargingBean rqServer(String chargeOrderNo) {
		ChargingBean bean = new ChargingBean();
		bean.setServiceNo("BO0013");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");

		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setChargeOrderNo(chargeOrderNo);
		return bean;
	}
	
	/**
	 * 结束充电请求
	 */
	RequestCallBack<String> submitCancleCharginCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// dismiss is called here without the isShowing check used by the callbacks above.
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_ChargeDetailBean.class);
					if (base.getRs_result() == 1) {

						mHandler.sendEmptyMessage(6045);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss(); 
			mHandler.sendEmptyMessage(6046); // 失败提示
		}
	};
	
	/**
	 * 开启充电用户取消取消充电
	 */
	public void cancelCharge(String order) {
		// Also sends BO0013 with the order number, but as an RQBean_Login handled by
		// cancelSubmitCallBack. Its success therefore arrives as 6047 rather than 6045, and a
		// failure sends no message.
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BO0013");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// Token信息
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setChargeOrderNo(order);

		try {
			SendRequest.getSubmitRequest(mcontext, bean, cancelSubmitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 开启充电用户取消取消充电回调接口
	 */
	RequestCallBack<String> cancelSubmitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					// The reply is parsed against CarBean, but only rs_result is used; the entity
					// is ignored.
					BaseResult base = HttpResponUtils.HandlerResp(
							mcontext, result, CarBean.class);
					if (base.getRs_result() == 1) {

						mHandler.sendEmptyMessage(6047); // 取消充电成功
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss(); 
		}
	};
	
	/**
	 * 停止充电
	 */
	public void stopCharge(String order) {
		// The stop request is BO0010 with the order number and bizType fixed at "0";
		// stopSubmitCallBack reads its outcome from the raw JSON.
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BO0010");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// Token信息
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setChargeOrderNo(order);
		bean.setBizType("0");

		try {
			SendRequest.getSubmitRequest(mcontext, bean, stopSubmitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止充电回调接口
	 */
	RequestCallBack<String> stopSubmitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss(); 
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					// The reply is read without HttpResponUtils, and bizResponse.stopStatus is
					// consulted only when errorCode equals the empty string. "1" sends 6049, "2"
					// and "3" show different toasts, and any other status does nothing. Any other
					// errorCode sends 6050. If errorCode, bizResponse or stopStatus is missing, a
					// JSONException is thrown, printed, and nothing is sent.
					JSONObject json = new JSONObject(result);
					if (json.getString("errorCode").equals("")) {
						String stopStatus = json.getJSONObject("bizResponse").getString("stopStatus");
						if ("1".equals(stopStatus)) {
							mHandler.sendEmptyMessage(6049); 		// 停止充电成功
						}else if ("2".equals(stopStatus)) {
							Tools.showToast(mcontext, "停止充电失败，请稍后重试!");
						}else if ("3".equals(stopStatus)) {
							Tools.showToast(mcontext, "正在停止充电，请稍后!");
						}
					}else {
						mHandler.sendEmptyMessage(6050); 		
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// A transport failure and an errorCode other than the empty string both end as 6050, so
		// the Handler cannot tell them apart.
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss(); 
			mHandler.sendEmptyMessage(6050); 
		}
	};
}
