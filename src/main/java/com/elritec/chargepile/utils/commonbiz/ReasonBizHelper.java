/*
 * Loads the lists of feedback reasons from the server. Both requests use service BM0020 and differ
 * only in bizType: "1" for work-order reasons and "2" for other reasons. The work-order reply
 * holds two lists, read from one response under the keys appointStarList and chargeStarList and
 * bundled into a ReasonTotalBean sent with what code 6005. The other reply yields the complainList
 * list, sent with code 6006. Parsed lists are kept in fields that each successful reply
 * overwrites, and one loading dialog is shared by both requests.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.bean.RSBean_Reason;
import com.elritec.chargepile.model.bean.ReasonTotalBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

public class ReasonBizHelper {
	
	private Context mcontext;
	private Handler mHandler;
	private DialogLoading dialogs = null;
	/**
	 * Last appointment-reason list parsed. It is replaced on each work-reason reply and can be
	 * null after a failed parse.
	 */
	private List<RSBean_Reason> appoint_reasons = null;
	/**
	 * Last charge-reason list. It is taken from the second parse without its own status check.
	 */
	private List<RSBean_Reason> charge_reasons = null;
	/**
	 * Last list from the complainList key. It is replaced on each other-reason reply.
	 */
	private List<RSBean_Reason> other_reasons = null;
	
	public ReasonBizHelper(Context mcontext,Handler mHandler){
		this.mcontext = mcontext;
		this.mHandler = mHandler;
		dialogs =new DialogLoading(mcontext,R.style.dialog);
	}
	
	/**工单反馈原因**/
	public void WorkReasonReq(){
		RQBean_BaseData entity = rqWorkreasonServer();
		try {
			SendRequest.getSubmitRequest(mcontext,entity, workReasonCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	private RQBean_BaseData rqWorkreasonServer(){
		RQBean_BaseData bean = new RQBean_BaseData();
		// Same service number as rqOpinionreasonServer. Only bizType "1" tells the server which
		// reason set to return. No session key is attached.
		bean.setServiceNo("BM0020");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("1");
		return bean;
	}
	
	RequestCallBack<String> workReasonCallBack = new RequestCallBack<String>(){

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
				try {
					// The same response text is parsed twice, once per list key, so each key
					// yields its own BaseResult.
					BaseResult base1 = HttpResponUtils.HandlerResp(mcontext,result, RSBean_Reason.class,"appointStarList");						
					BaseResult base2 = HttpResponUtils.HandlerResp(mcontext,result, RSBean_Reason.class,"chargeStarList");
					// Only the first parse's status gates success. The charge list is read from
					// base2 whatever base2's status is.
					if(base1.getRs_result()==1){
						appoint_reasons = (List<RSBean_Reason>)base1.getEntity();
						charge_reasons = (List<RSBean_Reason>)base2.getEntity();
						// The message needs a non-empty appointment list. If that list is empty,
						// nothing is sent, even when the charge list has entries.
						if(appoint_reasons!=null &&appoint_reasons.size()>0){
							// The charge list may be null here, so handlers of code 6005 must
							// allow a bundle without it.
							ReasonTotalBean temp = new ReasonTotalBean(appoint_reasons,charge_reasons);
							Message msg = new Message();
							msg.obj = temp;
							msg.what = 6005;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
		}

		@Override
		public void onFailure(HttpException error,String msg) {
			dialogs.dismiss();
			// Failure shows the shared error-title string, unlike the other-reason request, which
			// fails silently.
			Tools.showToast(mcontext, mcontext.getResources().getString(R.string.request_error_title));
		}
		
	};
	
	
	/**其它反馈原因**/
	
	public void OpinionReasonReq(){
		RQBean_BaseData entity = rqOpinionreasonServer();
		try {
			SendRequest.getSubmitRequest(mcontext,entity, opinionReasonCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	private RQBean_BaseData rqOpinionreasonServer(){
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BM0020");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// bizType "2" picks the other-reason set from the same service.
		bean.setBizType("2");
		return bean;
	}
	
	RequestCallBack<String> opinionReasonCallBack = new RequestCallBack<String>(){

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
				try {
					// Reads only the complainList key from the reply.
					BaseResult base = HttpResponUtils.HandlerResp(mcontext,result, RSBean_Reason.class,"complainList");						
					if(base.getRs_result()==1){
						other_reasons = (List<RSBean_Reason>)base.getEntity();
						// A null or empty list sends nothing, so the handler gets code 6006 only
						// with at least one reason.
						if(other_reasons!=null &&other_reasons.size()>0){
							Message msg = new Message();
							msg.obj = other_reasons;
							msg.what = 6006;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
		}

		@Override
		public void onFailure(HttpException error,String msg) {
			// The dialog is dismissed with no toast and no handler message, so the screen is not
			// told that the request failed.
			dialogs.dismiss();
		}
	};
	
	
}
