/*
 * Requests fee details for one unit (service BS0006) and hands the resulting list of
 * RSBean_FeeDetail to the caller's Handler with what code 6012. When the server reports success
 * but the list is empty, a long toast is shown instead. The loading dialog made in the constructor
 * is shown in onStart and dismissed in both onSuccess and onFailure. Unlike the other helpers, the
 * result is delivered with dispatchMessage, so the handler code runs inside this callback instead
 * of being queued.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_CollStation;
import com.elritec.chargepile.model.bean.RSBean_FeeDetail;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

public class StakeBizHelper {
	
	private Context mcontext;
	private Handler mHandler;
	private DialogLoading dialogs = null;
	/**
	 * Holds the last successfully parsed fee list. It is overwritten on each status-1 reply.
	 */
	private List<RSBean_FeeDetail> feelist = null;
	
	public StakeBizHelper(Context mcontext,Handler mHandler){
		this.mcontext = mcontext;
		this.mHandler = mHandler;
		dialogs =new DialogLoading(mcontext,R.style.dialog);
	}
	
	/**电桩**/
	public void StationFeeReq(String unitId){
		RQBean_CollStation entity = rqFeeServer(unitId);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, StakeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the unit id is set beyond the common service fields. No session key is attached.
	 */
	private RQBean_CollStation rqFeeServer(String unitId){
		
		RQBean_CollStation bean = new RQBean_CollStation();
		bean.setServiceNo("BS0006");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setUnitId(unitId);
		return bean;
	}
	
	RequestCallBack<String> StakeCallBack = new RequestCallBack<String>(){

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current,boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if(responseInfo!=null){
			String result = responseInfo.result.toString();
			// The raw response text is written to the debug log under the tag devlog.
			Log.d("devlog","+++++++StakeCallBack......"+result);
				try {
					// Parses with no list-key argument, unlike the reason helper, and expects a
					// list of fee details.
					BaseResult base = HttpResponUtils.HandlerResp(mcontext,result, RSBean_FeeDetail.class);						
					if(base.getRs_result()==1){
						feelist = (List<RSBean_FeeDetail>)base.getEntity();
						if(feelist!=null && feelist.size()>0 ){
							Message msg = new Message();
							msg.what = 6012;
							msg.obj = feelist;
							// dispatchMessage calls the Handler's handling code right away on the
							// current thread instead of queueing the message, so the handler runs
							// before this callback returns.
							mHandler.dispatchMessage(msg);
						}else{
							// Reached when the status is 1 but the list is null or empty. A status
							// other than 1 shows nothing.
							Toast.makeText(mcontext, "暂无数据...", Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception e) {
					// Parse failures are only logged, so the caller sees neither a message nor a
					// toast.
					Log.d("devlog","+++++++StakeCallBack..Exception...."+e.toString());
				}			
			}
		}

		@Override
		public void onFailure(HttpException error,String msg) {
			dialogs.dismiss();
			// The error and the message are printed to standard output, and the user is given no
			// feedback.
			System.out.println(error.toString()+"****"+msg);
		}
	};
	
	
}
