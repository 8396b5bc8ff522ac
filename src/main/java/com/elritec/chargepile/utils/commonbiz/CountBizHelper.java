/*
 * Runs two requests. The first fetches a list with bizType 14 into the shared
 * SysApplication.dataList. The second sends the installed app's versionName and posts any update
 * details to the caller's Handler. The operator list request shows no dialog and sends no
 * messages. The update check can show a loading dialog, depending on a flag that IsAppUpdate sets
 * just before sending.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.AppUpdate;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

import org.json.JSONObject;

public class CountBizHelper {
	private Context mcontext = null;
	private Handler mHandler = null;
	private DialogLoading dialogs = null;
	/**
	 * Set by IsAppUpdate and read in appUpdateCallBack.onStart, which clears it after showing the
	 * dialog.
	 */
	private boolean isShowDialog = false;

	public CountBizHelper(Context mcontext, Handler mHandler) {
		this.mcontext = mcontext;
		this.mHandler = mHandler;
		dialogs = new DialogLoading(mcontext, R.style.dialog);
	}

	/**
	 * The result is not sent to any handler; it lands in SysApplication.dataList for other code to
	 * read.
	 */
	public void RequestOperatorList() {
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BJ0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("14");
		try {
			SendRequest.getSubmitRequest(mcontext, bean, typeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	RequestCallBack<String> typeCallBack = new RequestCallBack<String>() {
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
					BaseResult base = HttpResponUtils
							.HandlerResp(mcontext, result, BizBaseBean.class);
					if (base.getRs_result() == 1) {
						// Clears the list and then refills it, so the old content is replaced. If
						// rs_result is not 1 or parsing throws, the old content stays unchanged.
						SysApplication.dataList.clear();
						SysApplication.dataList.addAll((List<BizBaseBean>) base
								.getEntity());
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

	/**
	 * When PackageManager cannot find this package, no request is sent and nothing is reported to
	 * the handler.
	 */
	public void IsAppUpdate(boolean isShow) {
		this.isShowDialog = isShow;
		try {
			PackageInfo info = mcontext.getPackageManager().getPackageInfo(
					mcontext.getPackageName(), 0);
			String currentVersion = info.versionName;
			AppUpdate bean = new AppUpdate();
			bean.setServiceNo("BM0044");
			bean.setCharset("utf-8");
			bean.setVersion("V1.0.0");
			bean.setCurrentVersion(currentVersion);
			try {
				SendRequest.getSubmitRequest(mcontext, bean, appUpdateCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	RequestCallBack<String> appUpdateCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			// The flag is cleared once it has been used, so the next request shows the dialog only
			// if IsAppUpdate is called with true again.
			if (isShowDialog) {
				dialogs.show();
				isShowDialog = false;
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismisses even when the dialog was never shown.
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					// Parses the raw JSON here instead of using HttpResponUtils. An empty
					// errorCode means success, and the three fields come from bizResponse. A
					// missing key makes getString throw, which the catch below handles, and then
					// no message is posted.
					JSONObject rJson = new JSONObject(result);
					if ("".equals(rJson.getString("errorCode"))) {
						AppUpdate aUpdate = new AppUpdate();
						aUpdate.setAppVersion(rJson.getJSONObject(
								"bizResponse").getString("appVersion"));
						aUpdate.setDownloadUrl(rJson.getJSONObject(
								"bizResponse").getString("downloadUrl"));
						aUpdate.setUpgrade(rJson.getJSONObject("bizResponse")
								.getString("upgrade"));
						Message msg = new Message();
						msg.obj = aUpdate;
						// The handler receives the filled AppUpdate as msg.obj under what 6051.
						msg.what = 6051;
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
		}
	};

}
