/*
 * Sends a stake number with the user's session key to the server and hands the parsed
 * RSBean_CheckStake reply to the caller's Handler as what 6033. CheckStakeReq fills and submits
 * the request, and CheckStakeCallBack shows the loading dialog while it runs and closes it on
 * either outcome. Delivery uses dispatchMessage, which runs the handler's code at once on the
 * thread executing the callback instead of queueing it.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.RSBean_CheckStake;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.widget.DialogLoading;

/**
 * 用户点击充电
 */
public class UserCheckCanChargeBizHelper {

	private Context mcontext;
	private Handler mHandler;
	private DialogLoading dialogs = null;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param handler
	 */
	public UserCheckCanChargeBizHelper(Context context, Handler handler) {
		this.mcontext = context;
		this.mHandler = handler;
		dialogs=new DialogLoading(context,R.style.dialog);
	}
	
	public void  CheckStakeReq(String stakeNo) {
		RQBean_Login entity=new RQBean_Login();
		entity.setServiceNo("BO0012");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		if (SysApplication.user !=null&&SysApplication.user.getSessionKey()!=null) {
			entity.setSessionKey(SysApplication.user.getSessionKey());
		}
		// A null or empty stakeNo leaves the field unset rather than sending an empty value.
		if (!StringUtil.isNullOrEmpty(stakeNo)) {
			entity.setStakeNo(stakeNo);
		}
		
		try {
			SendRequest.getSubmitRequest(mcontext, entity, CheckStakeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	RequestCallBack<String> CheckStakeCallBack=new RequestCallBack<String>() {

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
				String result=responseInfo.result.toString();
				Log.d("devtag","+++++++CheckStakeCallBack......"+result);
				BaseResult base = null;
				try {
					base=HttpResponUtils.HandlerObjectResp(mcontext, result, RSBean_CheckStake.class,false);
					if (base.getRs_result()==1) {
						Message msg=new Message();
						msg.obj=base.getEntity();
						msg.what=6033;
						// Because dispatchMessage runs synchronously, the handler's code finishes
						// before onSuccess returns, unlike the queued sendMessage used by the
						// other helpers.
						mHandler.dispatchMessage(msg);
					}
				} catch (Exception e) {
					Log.d("devtag","+++++++CheckStakeCallBack...Exception..."+e.toString());
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the dialog closes and the error is printed; the handler gets no message.
			dialogs.dismiss();
			System.out.println(error.toString() + "****" + msg);
		}
	};
	
	
}
