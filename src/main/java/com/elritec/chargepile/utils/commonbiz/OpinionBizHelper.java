/*
 * Submits two kinds of feedback to the server: feedback on a work order or port (service BM0021)
 * and general feedback to the platform (service BM0022). Each public method builds an
 * RQBean_AddOpinion with a private builder, sends it through SendRequest, and has its own
 * callback. Both callbacks parse the reply as a User and post it with what code 6007, so the
 * receiving Handler cannot tell the two submissions apart by code. One loading dialog, made in the
 * constructor, is shared across both requests.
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
import com.elritec.chargepile.model.bean.RQBean_AddOpinion;
import com.elritec.chargepile.model.bean.User;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

public class OpinionBizHelper {
	
	private Context mcontext;
	private Handler mHandler;
	/**
	 * Shared by both callbacks: shown in onStart and dismissed on success or failure.
	 */
	private DialogLoading dialogs = null;

	public OpinionBizHelper(Context mcontext,Handler mHandler){
		this.mcontext = mcontext;
		this.mHandler = mHandler;
		dialogs =new DialogLoading(mcontext,R.style.dialog);
	}

	/**工单反馈**/
	public void AddOperaterReq(String m_unitid,String m_reasonIds,String m_comment,String type){
		// A DataException while sending is printed and swallowed, so no callback message follows.
		RQBean_AddOpinion entity = rqoperterServer(m_unitid,m_reasonIds,m_comment,type);
		try {
			SendRequest.getSubmitRequest(mcontext,entity, AddOperaterCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The value of type decides where the id goes. With type "3", m_unitid is stored as the port
	 * number and m_comment is dropped. With any other type, for example "1", it is stored as the
	 * unit id together with the comment. The reason ids and the type are set in every case.
	 */
	private RQBean_AddOpinion rqoperterServer(String m_unitid,String m_reasonIds,String m_comment,String type){
		RQBean_AddOpinion bean = new RQBean_AddOpinion();
		bean.setServiceNo("BM0021");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		// equals is called on type, so a null type throws here before any request is sent.
		if(type.equals("3")){
			bean.setPortNo(m_unitid);
		}else{
			bean.setUnitId(m_unitid);
			bean.setComment(m_comment);
		}
		bean.setReasonIds(m_reasonIds);
		bean.setType(type);
		return bean;
	}
	
	/**
	 * Reply handler for work-order feedback. It differs from AddPlatformCallBack only in the
	 * boolean passed to the parser and in the failure toast.
	 */
	RequestCallBack<String> AddOperaterCallBack = new RequestCallBack<String>(){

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
					User bean = null;
					// Passes true as the last parser argument, where the platform callback passes
					// false with the same User class.
					BaseResult base = HttpResponUtils.HandlerObjectResp(mcontext,result, User.class,true);						
					if(base.getRs_result()==1){
						bean = (User)base.getEntity();
						if(bean!=null){
							Message msg = new Message();
							msg.obj = bean;
							// Uses the same code 6007 as the platform callback.
							msg.what = 6007;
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
			// The failure text comes from a string resource, while the platform callback uses a
			// literal string.
			Tools.showToast(mcontext, mcontext.getResources().getString(R.string.request_error_title));
		}
	};
	
	
	/**反馈平台**/
	public void AddPlatformReq(String m_mobile,String m_comment){
		// Builds and sends the platform feedback. Send-time DataExceptions are printed and
		// swallowed.
		RQBean_AddOpinion entity = rqplatformServer(m_mobile,m_comment);
		try {
			SendRequest.getSubmitRequest(mcontext,entity, AddPlatformCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	private RQBean_AddOpinion rqplatformServer(String m_mobile,String m_comment){
		RQBean_AddOpinion bean = new RQBean_AddOpinion();
		bean.setServiceNo("BM0022");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		// Only the mobile number and the comment are filled in. Type, unit id and reason ids are
		// not set for this service.
		bean.setMobile(m_mobile);
		bean.setComment(m_comment);
		return bean;
	}
	
	RequestCallBack<String> AddPlatformCallBack = new RequestCallBack<String>(){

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
					User bean = null;
					BaseResult base = HttpResponUtils.HandlerObjectResp(mcontext,result, User.class,false);						
					if(base.getRs_result()==1){
						bean = (User)base.getEntity();
						if(bean!=null){
							Message msg = new Message();
							msg.obj = bean;
							// Same code as the work-order reply, so a handler cannot tell which
							// feedback succeeded.
							msg.what = 6007;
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
			// The user gets a fixed literal message asking them to resubmit.
			Tools.showToast(mcontext, "反馈失败，请重新提交");
		}
		
	};
	
}
