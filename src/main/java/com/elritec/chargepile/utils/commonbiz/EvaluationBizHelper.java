package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_AddEvaluation;
import com.elritec.chargepile.model.bean.RSBean_MyEvaluation;
import com.elritec.chargepile.model.bean.RSBean_Reason;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

/**
 * Submits an evaluation of a charge order and fetches an existing one. The add request sends star
 * ratings, reasons and a comment under BM0019; the show request sends only the order number under
 * BM0018. Both use RQBean_AddEvaluation and attach the session key when one exists. Results reach
 * the caller's Handler: what 6007 after a successful add, 6008 with the parsed evaluation, and
 * 4444 when the add request fails.
 */
public class EvaluationBizHelper {
	private Handler mHandler;
	private Context mcontext;
	private DialogLoading dialogs = null;

	public EvaluationBizHelper(Context context, Handler handler) {
		super();
		mcontext = context;
		mHandler = handler;
		dialogs = new DialogLoading(context, R.style.dialog);
	}

	/**
	 * The response is checked only for rs_result. The message for what 6007 carries no obj, so the
	 * handler learns only that the add succeeded.
	 */
	RequestCallBack<String> addEvaCallBack = new RequestCallBack<String>() {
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
					BaseResult base = HttpResponUtils
							.HandlerResp(mcontext, result, RSBean_Reason.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6007;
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
			// An add request that fails at the HTTP level posts what 4444 with no obj, so the
			// caller can react to the failure; a response with a non-1 rs_result posts nothing.
			Message fMsg = new Message();
			fMsg.what = 4444;
			mHandler.sendMessage(fMsg);
		}
	};

	// =========================添加订单评价接口=========================//
	public void AddEvaluationReq(String m_chargeOrderno, String m_appointStar,
			String m_appointReason, String m_chargeStar,
			String m_chargeReason, String m_comment) {
		// Passes all six strings through unchanged; none of them is checked here.
		RQBean_AddEvaluation entity = rqEvaluationServer(m_chargeOrderno,
				m_appointStar, m_appointReason, m_chargeStar, m_chargeReason,
				m_comment);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, addEvaCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	private RQBean_AddEvaluation rqEvaluationServer(String m_chargeOrderno,
			String m_appointStar, String m_appointReason, String m_chargeStar,
			String m_chargeReason, String m_comment) {
		RQBean_AddEvaluation bean = new RQBean_AddEvaluation();
		bean.setServiceNo("BM0019");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// Without a logged-in user or session key, the request is sent without a key.
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());// 用户键值
		}
		bean.setChargeOrderNo(m_chargeOrderno);
		bean.setAppointStar(m_appointStar);
		bean.setAppointReason(m_appointReason);
		bean.setChargeStar(m_chargeStar);
		bean.setChargeReason(m_chargeReason);
		bean.setComment(m_comment);
		return bean;
	}

	// =========================获取订单评价接口=========================//
	RequestCallBack<String> showEvaCallBack = new RequestCallBack<String>() {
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
					final BaseResult base = HttpResponUtils
							.HandlerObjectResp(mcontext, result,
									RSBean_MyEvaluation.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.what = 6008;
						msg.obj = base.getEntity();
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
			// Unlike the add callback, this failure posts nothing to the handler and shows the
			// error dialog instead.
			Tools.showDialDialog(mcontext,mcontext.getResources().getString(R.string.request_error_title));
		}
	};

	public void ShowEvaluationReq(String m_chargeOrderno) {
		RQBean_AddEvaluation entity = rqshowEvaluationServer(m_chargeOrderno);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, showEvaCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the add-evaluation bean but fills only the order number, so the rating fields stay at
	 * their defaults.
	 */
	private RQBean_AddEvaluation rqshowEvaluationServer(String m_chargeOrderno) {
		RQBean_AddEvaluation bean = new RQBean_AddEvaluation();
		bean.setServiceNo("BM0018");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());// 用户键值
		}
		bean.setChargeOrderNo(m_chargeOrderno);
		return bean;
	}

}
