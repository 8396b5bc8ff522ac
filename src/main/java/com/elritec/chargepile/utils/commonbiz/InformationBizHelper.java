/*
 * Sends paged information-list requests and a welcome-page request through SendRequest, then
 * passes the parsed results back to the caller's Handler as Messages. Each public method builds an
 * RQBean_Base with a service number and paging fields and submits it with one of the two
 * RequestCallBack fields. Both callbacks parse the reply with HttpResponUtils.HandlerResp and post
 * the entity list under what 6010. Only the list callback drives the shared loading dialog and
 * reports failure under what 4444.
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
import com.elritec.chargepile.model.bean.RQBean_Base;
import com.elritec.chargepile.model.bean.RSBean_Information;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

/**
 * 资讯帮助类
 */
public class InformationBizHelper {

	private Context mcontext;
	private Handler mHandler;
	/**
	 * Created once in the constructor and shared by every list request; it is shown in onStart
	 * only when isShowDialog is set, but dismissed on every success or failure.
	 */
	private DialogLoading dialogs = null;
	/**
	 * Set by each InformationReq call and read later by the callback's onStart, so the most recent
	 * call decides whether the dialog appears.
	 */
	private boolean isShowDialog = false;

	public InformationBizHelper(Context context, Handler mHandler) {
		this.mcontext = context;
		this.mHandler = mHandler;
		dialogs = new DialogLoading(context, R.style.dialog);
	}

	/**
	 * type and pagecount are sent as decimal strings, e.g. type 3 and pagecount 10 become "3" and
	 * "10", while startpage is passed through unchanged. With no network the handler gets an empty
	 * 4444 message, and no request or dialog follows.
	 */
	public void InformationReq(int type, String startpage, int pagecount, boolean isShowDialog) {
		if (!Tools.isNetwork(mcontext,true)) {
			mHandler.sendEmptyMessage(4444);
			return;
		}
		this.isShowDialog = isShowDialog;
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BJ0002");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setNewType(type + "");
		bean.setStartPage(startpage);
		bean.setPageCount(pagecount + "");
		// The session key is attached only when both the user object and its key exist; otherwise
		// the request goes out without one.
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			// A DataException thrown while submitting is only printed, so the handler is never
			// notified in that case.
			SendRequest.getSubmitRequest(mcontext, bean, InformationCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	// 资讯回调
	RequestCallBack<String> InformationCallBack = new RequestCallBack<String>() {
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
			// Dismissed before parsing, so the dialog closes even when the reply is null or
			// parsing throws.
			dialogs.dismiss();
			if (responseInfo != null) {
				BaseResult base;
				String result = responseInfo.result.toString();
				try {
					base = HttpResponUtils.HandlerResp(mcontext, result, RSBean_Information.class);
					// Only rs_result 1 posts anything; other results and a null entity send no
					// message, and any exception during parsing is printed and swallowed.
					if (base.getRs_result() == 1) {
						@SuppressWarnings("unchecked")
						List<RSBean_Information> infors = (List<RSBean_Information>) base.getEntity();
						if (infors != null) {
							Message msg = new Message();
							msg.obj = infors;
							msg.what = 6010;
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
			dialogs.dismiss();
			// Failure posts 4444, the same code used for a missing network, and shows the
			// request-error toast.
			Message eMsg = new Message();
			eMsg.what = 4444;
			mHandler.sendMessage(eMsg);
			Tools.showToast(mcontext, mcontext.getResources().getString(R.string.request_error_title));

		}
	};

	// 获取启动页
	public void RequestWelcomePage() {
		// Passes false to the network check where InformationReq passes true; when offline,
		// nothing is sent and the handler is not told.
		if (!Tools.isNetwork(mcontext, false)) {
			return;
		}
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BJ0002");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// Fixed to page 1 and type 8, with no page count or session key.
		bean.setStartPage("1");
		bean.setNewType("8");
		try {
			SendRequest.getSubmitRequest(mcontext, bean, WelcomePageCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows no dialog and ignores failures; a successful list is posted under the same what 6010
	 * as InformationCallBack, so a handler shared by both cannot tell them apart by what alone.
	 */
	RequestCallBack<String> WelcomePageCallBack = new RequestCallBack<String>() {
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
					base = HttpResponUtils.HandlerResp(mcontext, result, RSBean_Information.class);
					if (base.getRs_result() == 1) {
						@SuppressWarnings("unchecked")
						List<RSBean_Information> infors = (List<RSBean_Information>) base.getEntity();
						if (infors != null) {
							Message msg = new Message();
							msg.obj = infors;
							msg.what = 6010;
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
		}
	};
}
