/*
 * Wraps the app's account and payment service calls: login and pay password changes, SMS
 * verification codes, pay password checks, bank SMS, payment status queries and card unbinding.
 * Each public method builds a request bean with a service number, charset "utf-8" and version
 * "V1.0.0", and most also attach the session key of SysApplication.user. The bean goes to
 * SendRequest.getSubmitRequest together with one of the callback fields. All callbacks except the
 * payment status one show and dismiss a single shared loading dialog. Outcomes reach the caller's
 * Handler as integer message codes, sometimes with the response entity in obj, and several codes
 * are posted by more than one callback.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Account;
import com.elritec.chargepile.model.bean.RQBean_Base;
import com.elritec.chargepile.model.bean.RQBean_SendEMS;
import com.elritec.chargepile.model.bean.RSBean_Account;
import com.elritec.chargepile.model.bean.RSBean_Count;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import org.json.JSONObject;

/**
 * One instance holds one Context, one dialog and one Handler for its whole life. The callback
 * fields are anonymous inner classes that reach these through the outer instance, so every request
 * made through one helper reports to the same Handler and shares the same dialog.
 */
public class PwdBizHelper {
	private Context mcontext;
	/**
	 * Built in the constructor with R.style.dialog. Callbacks show it in onStart and dismiss it in
	 * onSuccess and onFailure, so overlapping requests share one visibility state.
	 */
	private DialogLoading dialogs = null;
	/**
	 * Receives the result codes. Many success paths call dispatchMessage, which runs handleMessage
	 * at once on the calling thread; sendEmptyMessage and sendMessage instead queue the message on
	 * the Handler's looper.
	 */
	private Handler mHandler;

	/**
	 * The callback field initialisers run before this body. That is harmless because they read
	 * dialogs and mHandler only when a request fires.
	 */
	public PwdBizHelper(Context context, Handler handler) {
		this.mcontext = context;
		this.mHandler = handler;
		dialogs = new DialogLoading(mcontext, R.style.dialog);
	}

	/**
	 * The request is built by rqchangeloginServer. A DataException thrown by submission is only
	 * printed, so this method itself sends the caller nothing through the Handler.
	 */
	public void UpdateloginPwdReq(String oldpwd, String newpwd, String opType) {
		RQBean_Account entity = rqchangeloginServer(oldpwd, newpwd, opType);
		try {
			SendRequest.getSubmitRequest(mcontext, entity,
					changeloginPwdCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On rs_result 1 it dispatches 6014 synchronously, any other value posts nothing, and a
	 * transport failure queues 4444.
	 */
	RequestCallBack<String> changeloginPwdCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The dialog is dismissed before parsing, so it closes even when HandlerObjectResp
			// throws and the catch below swallows the error.
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Count.class);
					// Only rs_result 1 is acted on. If parsing throws, the exception is printed
					// and the Handler gets nothing.
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6014;
						mHandler.dispatchMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			// 4444 is also the failure code of FirstsetPaypwdCallBack and PayPwdVCallBack.
			mHandler.sendEmptyMessage(4444);
		}
	};

	/**
	 * opType decides how oldpwd is read, and opType must not be null because equals is called on
	 * it.
	 */
	private RQBean_Account rqchangeloginServer(String oldpwd, String newpwd,
			String opType) {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM20002");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The session key and app type are attached only when a user with a non-null session key
		// exists; otherwise the request goes out without them.
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
			bean.setAppType(SysApplication.user.getAppType());
		}
		bean.setOpType(opType);
		bean.setNewPwd(newpwd);
		// With "3", oldpwd packs three values joined by '-'. For example, "p-v-a" gives phone p,
		// valid code v and app type a. A value with fewer than three parts throws
		// ArrayIndexOutOfBoundsException, which UpdateloginPwdReq does not catch because it
		// catches only DataException.
		if (opType.equals("3")) {// 忘记密码的流程
			String[] strs = oldpwd.split("-");
			bean.setPhone(strs[0]);
			bean.setValidCode(strs[1]);
			// This runs after the user's app type was set above, so on this path the packed value
			// replaces it.
			bean.setAppType(strs[2]);
		} else if (opType.equals("4")) {
			// With "4", oldpwd carries the valid code and no old password is sent; for any other
			// opType it is the old password.
			bean.setValidCode(oldpwd);
		} else {
			bean.setOldPwd(oldpwd);
		}
		return bean;
	}

	/**
	 * Same submit pattern as UpdateloginPwdReq, using the BM0008 bean and changepayPwdCallBack.
	 */
	public void UpdatepayPwdReq(String oldpwd, String newpwd) {
		RQBean_Account entity = rqchangepayServer(oldpwd, newpwd);
		try {
			SendRequest.getSubmitRequest(mcontext, entity,
					changepayPwdCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This callback reports both outcomes: rs_result 1 dispatches 6015 and any other value
	 * dispatches 60151. A transport failure only closes the dialog.
	 */
	RequestCallBack<String> changepayPwdCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Count.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6015;
						mHandler.dispatchMessage(msg);
					}else{
					   Message msg = new Message();
					   msg.what = 60151;
					   mHandler.dispatchMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// No Handler message on failure, so the caller learns of it only through what it
			// already shows.
			dialogs.dismiss();
		}
	};

	/**
	 * Unlike the login change, no app type is attached here. Only the session key and the old and
	 * new pay passwords travel.
	 */
	private RQBean_Account rqchangepayServer(String oldpwd, String newpwd) {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM0008");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setOldPayPassword(oldpwd);
		bean.setNewPayPassword(newpwd);
		return bean;
	}

	/**
	 * type 0 goes through loadloginRQBean and any other value through loadRQBean. As shown, both
	 * set service BM0009, biz type "2", mobile and app type, and both reply through VcodeCallBack.
	 */
	public void getVCode(String moblie, int type, String appType) {
		if (type == 0) {
			RQBean_SendEMS entity = loadloginRQBean(moblie, appType);
			try {
				SendRequest.getSubmitRequest(mcontext, entity, VcodeCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		} else {
			RQBean_SendEMS entity = loadRQBean(moblie, appType);
			try {
				SendRequest.getSubmitRequest(mcontext, entity, VcodeCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses HandlerResp with a null class, and only rs_result is read from the result.
	 */
	RequestCallBack<String> VcodeCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerResp(mcontext,
							result, null);
					if (base.getRs_result() == 1) {
						Tools.showToast(mcontext, "验证码已发送至指定手机，请注意查收");
						// 6039 is queued here, and sendMsgCallBack uses the same code for a bank
						// SMS. A Handler shared by both flows must tell them apart by its own
						// state.
						mHandler.sendEmptyMessage(6039);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			// A failure is only printed to standard output; the Handler is not told.
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Does not attach a session key, so the code can be requested without a logged-in user.
	 */
	private RQBean_SendEMS loadRQBean(String moblie, String appType) {
		RQBean_SendEMS bean = new RQBean_SendEMS();
		bean.setServiceNo("BM0009");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("2");
		bean.setMobile(moblie);
		bean.setAppType(appType);
		return bean;
	}

	private RQBean_SendEMS loadloginRQBean(String moblie, String appType) {
		RQBean_SendEMS bean = new RQBean_SendEMS();
		bean.setServiceNo("BM0009");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("2");
		bean.setMobile(moblie);
		bean.setAppType(appType);
		return bean;
	}

	/**
	 * Sends service BM0010 with the code and, when available, the session key. A DataException is
	 * printed and nothing is posted.
	 */
	public void checkVcode(String vcode) {
		RQBean_Account entity = checkRQBean(vcode);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, checkVcodeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares code 6016 with logincheckVcodeCallBack, so a Handler sees the same code whether the
	 * check used BM0010 or BM0004.
	 */
	RequestCallBack<String> checkVcodeCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6016;
						// The parsed entity from base.getEntity() travels as obj, and the Handler
						// must cast it itself.
						msg.obj = base.getEntity();
						mHandler.dispatchMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * The verify code and session key are the only request-specific fields.
	 */
	private RQBean_Account checkRQBean(String vcode) {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM0010");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setVerifyCode(vcode);
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}

	/**
	 * vsessionkey is sent as the verify session key, which is a separate field from the login
	 * session key that setNewPayRQBean adds.
	 */
	public void setNewPaypwd(String vsessionkey, String paypwd) {
		RQBean_Account entity = setNewPayRQBean(vsessionkey, paypwd);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, setNewPayCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rs_result 1 dispatches 6017. Other values and transport failures post nothing.
	 */
	RequestCallBack<String> setNewPayCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6017;
						mHandler.dispatchMessage(msg);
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

	private RQBean_Account setNewPayRQBean(String vsessionkey, String paypwd) {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM0011");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// Both the verify session key and, when present, the login session key travel in the same
		// request.
		bean.setVerifySessionKey(vsessionkey);
		bean.setNewPayPassword(paypwd);
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}

	/**
	 * 忘记登录密码校验验证码
	 * 
	 * @param vcode
	 */
	public void findloginpwdVcode(String vcode, String loginacc) {
		// Uses the same service BM0004 as checkloginVcode, but this call carries the login account
		// and no session key, and its callback replies with 6016 instead of 6018.
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM0004");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setVerifyCode(vcode);
		bean.setLoginAccount(loginacc);
		try {
			SendRequest.getSubmitRequest(mcontext, bean,
					logincheckVcodeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On rs_result 1 it dispatches 6016 with the entity as obj. Failures are only printed.
	 */
	RequestCallBack<String> logincheckVcodeCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6016;
						msg.obj = base.getEntity();
						mHandler.dispatchMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * This overload sends the login account and no session key. The two-argument overload calls
	 * the same service BM0005 with the session key instead and replies with 6019, while this one
	 * replies through forgetsetNewLoginCallBack with 6035.
	 */
	public void setNewLoginpwd(String vsessionkey, String loginacc,
			String loginpwd) {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM0005");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setVerifySessionKey(vsessionkey);
		bean.setLoginAccount(loginacc);
		bean.setNewPassword(loginpwd);
		try {
			SendRequest.getSubmitRequest(mcontext, bean,
					forgetsetNewLoginCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rs_result 1 dispatches 6035. Any other value or a transport failure leaves the Handler
	 * without a message.
	 */
	RequestCallBack<String> forgetsetNewLoginCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6035;
						mHandler.dispatchMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Like getVCode, but it sends no app type and replies through loginVcodeCallBack.
	 */
	public void getloginVCode(String moblie) {
		RQBean_SendEMS entity = loadloginpwdRQBean(moblie);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, loginVcodeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success it only shows a toast and posts nothing to the Handler. A failure only closes the
	 * dialog.
	 */
	RequestCallBack<String> loginVcodeCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerResp(mcontext,
							result, null);
					if (base.getRs_result() == 1) {
						// Uses Toast directly, whereas VcodeCallBack shows the same text through
						// Tools.showToast.
						Toast.makeText(mcontext, "验证码已发送至指定手机，请注意查收",
								Toast.LENGTH_SHORT).show();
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
	 * Same service and biz type as the getVCode builders, minus the app type.
	 */
	private RQBean_SendEMS loadloginpwdRQBean(String moblie) {
		RQBean_SendEMS bean = new RQBean_SendEMS();
		bean.setServiceNo("BM0009");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setMobile(moblie);
		bean.setBizType("2");
		return bean;
	}

	/**
	 * The second argument goes into the request's pay password field through checkloginRQBean.
	 */
	public void checkloginVcode(String vcode, String paypwd) {
		RQBean_Account entity = checkloginRQBean(vcode, paypwd);
		try {
			SendRequest.getSubmitRequest(mcontext, entity,
					checkloginVcodeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rs_result 1 dispatches 6018 with the entity as obj, which keeps it distinct from the 6016
	 * reply of the other BM0004 call.
	 */
	RequestCallBack<String> checkloginVcodeCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6018;
						msg.obj = base.getEntity();
						mHandler.dispatchMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Combines the verify code, the session key when available, and a pay password under service
	 * BM0004.
	 */
	private RQBean_Account checkloginRQBean(String vcode, String paypwd) {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM0004");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setVerifyCode(vcode);
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setPayPassword(paypwd);
		return bean;
	}

	/**
	 * The session key is added by setNewLoginRQBean, and success dispatches 6019 through
	 * setNewLoginCallBack.
	 */
	public void setNewLoginpwd(String vsessionkey, String loginpwd) {
		RQBean_Account entity = setNewLoginRQBean(vsessionkey, loginpwd);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, setNewLoginCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only rs_result 1 is reported. Failures are printed and close the dialog.
	 */
	RequestCallBack<String> setNewLoginCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6019;
						mHandler.dispatchMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			System.out.println(error.toString() + "****" + msg);
		}
	};

	private RQBean_Account setNewLoginRQBean(String vsessionkey, String loginpwd) {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BM0005");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setVerifySessionKey(vsessionkey);
		bean.setNewPassword(loginpwd);
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}

	// 检查是否设置了交易密码
	public void CheckPaypwdIsset(String sessionKey) {
		// Service BM0024 on a plain RQBean_Base. The session key attached is the one held by
		// SysApplication.user.
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BM0024");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getSubmitRequest(mcontext, bean,
					CheckPaypwdIssetCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rs_result 1 dispatches 6037 with the parsed entity as obj, and the caller reads from it
	 * whether a pay password exists.
	 */
	RequestCallBack<String> CheckPaypwdIssetCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6037;
						msg.obj = base.getEntity();
						mHandler.dispatchMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			System.out.println(error.toString() + "****" + msg);

		}
	};

	// 首次设置交易密码
	public void PaypwdFirstset(String newPayPassword) {
		// Service BM0025 carries only the session key and the new pay password.
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BM0025");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setNewPayPassword(newPayPassword);
		try {
			SendRequest.getSubmitRequest(mcontext, bean, FirstsetPaypwdCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rs_result 1 queues 6038 and a transport failure queues 4444. PayPwdVCallBack also queues
	 * 6038 when a pay password verifies, so the code alone does not tell these flows apart.
	 */
	RequestCallBack<String> FirstsetPaypwdCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						mHandler.sendEmptyMessage(6038);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			mHandler.sendEmptyMessage(4444);
		}
	};

	// 交易密码验证(确认交易密码)
	public void PayPwdVerification(String password) {
		// Service BM0028 sends the session key and the password to check.
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BM0028");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setPassword(password);
		try {
			SendRequest.getSubmitRequest(mcontext, bean, PayPwdVCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rs_result 1 queues 6038, any other value 6052, and a transport failure 4444, so every
	 * completed request gives the caller exactly one code unless parsing throws.
	 */
	RequestCallBack<String> PayPwdVCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						mHandler.sendEmptyMessage(6038);
					} else {
						mHandler.sendEmptyMessage(6052);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			mHandler.sendEmptyMessage(4444);
		}
	};

	// 发送短信(BM20004)
	public void SendBankMsg(String cardTonken, String amt, String chargeOrderNo) {
		// Service BM20004 with card token, amount and charge order number, passed through
		// unchanged.
		RQBean_SendEMS bean = new RQBean_SendEMS();
		bean.setServiceNo("BM20004");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setCardTonken(cardTonken);
		bean.setAmt(amt);
		bean.setChargeOrderNo(chargeOrderNo);
		try {
			SendRequest.getSubmitRequest(mcontext, bean, sendMsgCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success the raw result is parsed a second time as JSON to read the pay order number.
	 */
	RequestCallBack<String> sendMsgCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						// bizResponse.payOrderNo must exist. A missing object or key throws
						// JSONException, which the catch below prints, and nothing is posted.
						JSONObject json = new JSONObject(result);
						String orderId = json.getJSONObject("bizResponse")
								.getString("payOrderNo");
						msg.obj = orderId;
						msg.what = 6039;
						// Queued with sendMessage, unlike the dispatchMessage calls above, with
						// the order number as obj and code 6039.
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			// A failure shows a toast and posts nothing to the Handler.
			Tools.showToast(mcontext, "短信发送失败，请重新获取");
		}
	};

	// 查询交易结果
	public void selectPay(String orderNo, String orderType) {
		// Service BM0047 with order number, order type and, when available, the session key.
		RQBean_SendEMS bean = new RQBean_SendEMS();
		bean.setServiceNo("BM0047");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setOrderNo(orderNo);
		bean.setOrderType(orderType);
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getSubmitRequest(mcontext, bean, selectPayCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	RequestCallBack<String> selectPayCallBack = new RequestCallBack<String>() {

		// This callback never touches the dialog, so status queries run without the loading
		// dialog.
		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					JSONObject json = new JSONObject(result);
					// The status is read only when errorCode is the empty string. A missing
					// errorCode or bizResponse throws JSONException, which is caught and leaves
					// the Handler without a message.
					if (json.getString("errorCode").equals("")) {
						String status = json.getJSONObject("bizResponse")
								.getString("status");
						if (status.equals("1")) {
							mHandler.sendEmptyMessage(6040);
						} else if (status.equals("2")) {
							// Status "1" gives 6040, "2" gives 6042, and any other status, like a
							// non-empty errorCode, gives 6041.
							mHandler.sendEmptyMessage(6042);
						} else {
							mHandler.sendEmptyMessage(6041);
						}
					} else {
						mHandler.sendEmptyMessage(6041);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A transport failure is reported as 6042, the same code as status "2".
			mHandler.sendEmptyMessage(6042);
		}
	};

	// 解绑
	public void unBindCard(String bankCardTonken) {
		// Service BM0036 with the bank card token and, when available, the session key.
		RQBean_SendEMS bean = new RQBean_SendEMS();
		bean.setServiceNo("BM0036");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBankCardTonken(bankCardTonken);
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getSubmitRequest(mcontext, bean, unBindCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rs_result 1 queues 6043 and a transport failure queues 6044. Any other rs_result posts
	 * nothing.
	 */
	RequestCallBack<String> unBindCallBack = new RequestCallBack<String>() {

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
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							mcontext, result, RSBean_Account.class);
					if (base.getRs_result() == 1) {
						mHandler.sendEmptyMessage(6043);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			mHandler.sendEmptyMessage(6044);
		}
	};
}
