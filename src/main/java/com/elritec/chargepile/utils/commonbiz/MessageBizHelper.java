/*
 * Requests the user's message and notice lists and marks messages as read, all through SendRequest
 * with RQBean_Base beans. myMsgReq and myNoticeReq build their beans through private builders that
 * attach SysApplication.user's session key when present, then submit them with their own
 * callbacks. Both callbacks share the dialog made in the constructor and the isShowDialog flag set
 * by the latest request call. Parsed NoticeBean results reach the caller's Handler under what 6022
 * and failures under 4444, while ReadMessage's callback only parses the reply and posts nothing.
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
import com.elritec.chargepile.model.bean.NoticeBean;
import com.elritec.chargepile.model.bean.RQBean_Base;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

/**
 * 消息帮助类
 */
public class MessageBizHelper {
	private Context mcontext;
	private Handler mHandler;
	/**
	 * One dialog is shared by the message and notice callbacks; when requests overlap, the first
	 * reply to arrive dismisses it for both.
	 */
	private DialogLoading dialogs = null;
	/**
	 * Written by each list request call and read by whichever callback's onStart runs next.
	 */
	private boolean isShowDialog = false;

	public MessageBizHelper(Context context, Handler mHandler) {
		this.mcontext = context;
		this.mHandler = mHandler;
		dialogs = new DialogLoading(context, R.style.dialog);
	}

	// 我的消息
	public void myMsgReq(String megType, int startpage, int pagecount, boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
		RQBean_Base entity = rqMyMsgServer(megType, startpage, pagecount);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, myMsgCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * startpage and pagecount become decimal strings, e.g. page 2 with 20 per page gives "2" and
	 * "20"; megType is passed as given.
	 */
	private RQBean_Base rqMyMsgServer(String megType, int startpage, int pagecount) {
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BJ0005");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The session key is attached only when both the user and its key exist; otherwise the
		// bean is sent without one.
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setMegType(megType);
		bean.setStartPage(startpage + "");
		bean.setPageCount(pagecount + "");
		return bean;
	}

	RequestCallBack<String> myMsgCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			if (isShowDialog) {
				dialogs.show();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				BaseResult base;
				String result = responseInfo.result.toString();
				try {
					base = HttpResponUtils.HandlerResp(mcontext, result, NoticeBean.class);
					// Only rs_result 1 posts; the entity is forwarded uncast, as whatever
					// HandlerResp built for NoticeBean.
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.obj = base.getEntity();
						// Uses the same what 6022 as the notice callback, so a handler shared by
						// both receives either list in one branch.
						msg.what = 6022;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Failure dismisses the dialog, sends an empty 4444 and shows the request-error toast.
			dialogs.dismiss();
			mHandler.sendEmptyMessage(4444);
			Tools.showToast(mcontext, mcontext.getResources().getString(R.string.request_error_title));

		}
	};

	// 我的通知
	public void myNoticeReq(int startpage, String pagecount, boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
		RQBean_Base entity = rqMyNoticeServer(startpage + "", pagecount + "");
		try {
			SendRequest.getSubmitRequest(mcontext, entity, myNoticeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same fields as rqMyMsgServer, except for service number BJ0006 and no message
	 * type.
	 */
	private RQBean_Base rqMyNoticeServer(String startpage, String pagecount) {
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BJ0006");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setStartPage(startpage);
		bean.setPageCount(pagecount);
		return bean;
	}

	RequestCallBack<String> myNoticeCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			if (isShowDialog) {
				dialogs.show();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissed first, so the dialog closes even when the reply is null or parsing throws.
			dialogs.dismiss();
			if (responseInfo != null) {
				BaseResult base;
				String result = responseInfo.result.toString();
				try {
					base = HttpResponUtils.HandlerResp(mcontext, result, NoticeBean.class);
					// Any rs_result other than 1, or an exception while parsing, leaves the
					// handler without a message.
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.obj = base.getEntity();
						msg.what = 6022;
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
			mHandler.sendEmptyMessage(4444);
			Tools.showToast(mcontext, mcontext.getResources().getString(R.string.request_error_title));

		}
	};

	// 标记消息已读
	public void ReadMessage(final String type, final String msgId) {
		try {
			RQBean_Base bean = new RQBean_Base();
			bean.setServiceNo("BM0049");
			bean.setCharset("utf-8");
			bean.setVersion("V1.0.0");
			bean.setType(type);
			bean.setIds(msgId);
			if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
				bean.setSessionKey(SysApplication.user.getSessionKey());
			}
			SendRequest.getSubmitRequest(mcontext, bean, readCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows no dialog and posts nothing to the handler; onSuccess parses the reply and reads
	 * rs_result without acting on it, and onFailure is empty, so callers are not told the outcome.
	 */
	RequestCallBack<String> readCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {

			if (responseInfo != null) {
				BaseResult base;
				String result = responseInfo.result.toString();
				try {
					base = HttpResponUtils.HandlerResp(mcontext, result, NoticeBean.class);
					base.getRs_result();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {

		}
	};
}
