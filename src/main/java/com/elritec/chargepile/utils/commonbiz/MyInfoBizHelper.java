/*
 * Builds requests for three profile operations (fetching the current user's info, uploading an
 * image or avatar file, and editing the profile) and sends them through SendRequest, each with its
 * own callback. Each callback parses the server reply and, when the status field is 1, posts a
 * Message to the caller's Handler with its own what code. All callbacks share one loading dialog,
 * made in the constructor, which is shown in onStart and dismissed on success or failure. Each
 * request carries the session key from SysApplication.user when a logged-in user has one. The
 * isshowDialog flag links editmyInfoReq to its callback, because the callback reads the flag when
 * the reply arrives.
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
import com.elritec.chargepile.model.bean.RSBean_MyInfo;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.io.File;

public class MyInfoBizHelper {
	
	private Context mcontext = null;
	private Handler mHandler = null;
	/**
	 * Single dialog reused by every request from this helper, so overlapping requests show and
	 * dismiss the same dialog.
	 */
	private DialogLoading dialogs = null;
	/**
	 * Read only by editmyInfoCallBack. The constructor sets it, and each editmyInfoReq call
	 * replaces it, so the value in effect is the one from the latest edit call.
	 */
	private Boolean isshowDialog = null;

	public MyInfoBizHelper(Context mcontext,Handler mHandler,Boolean isshowToast){
		this.mcontext = mcontext;
		this.mHandler = mHandler;
		this.isshowDialog = isshowToast;
		// Built once here, so the Context passed in must be able to host a dialog for as long as
		// this helper makes requests.
		dialogs =new DialogLoading(mcontext,R.style.dialog);
	}

	/**请求我的信息**/
	public void myInfoReq(){
		RQBean_Base entity = rqMyInfoServer();
		try {
			// A DataException from building or sending the request is printed and swallowed, so
			// the caller's Handler receives nothing in that case.
			SendRequest.getSubmitRequest(mcontext,entity, myInfoCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	private RQBean_Base rqMyInfoServer(){
		RQBean_Base bean = new RQBean_Base();
		bean.setServiceNo("BM0015");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The session key is added only when a user object exists and its key is non-null;
		// otherwise the request goes out without one.
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}
	
	
	/**
	 * Handles the reply to myInfoReq. On success the handler gets an RSBean_MyInfo under what code
	 * 6011.
	 */
	RequestCallBack<String> myInfoCallBack = new RequestCallBack<String>(){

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
					RSBean_MyInfo bean = null;
					// The reply text is parsed into an RSBean_MyInfo wrapped in a BaseResult. Only
					// rs_result equal to 1 counts as success; any other value ends the callback
					// with no message.
					BaseResult base = HttpResponUtils.HandlerObjectResp(mcontext,result, RSBean_MyInfo.class);						
					if(base.getRs_result()==1){
						bean = (RSBean_MyInfo)base.getEntity();
						if(bean!=null){
							Message msg = new Message();
							msg.obj = bean;
							// A null entity sends nothing, so the handler sees code 6011 only with
							// a non-null bean in obj.
							msg.what = 6011;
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
			// Checks isShowing first, so a failure arriving after the dialog is already gone does
			// not dismiss it twice.
			if(dialogs.isShowing()){
				dialogs.dismiss();
			}
		}
		
	};
	
	
	/**上传图片**/
	public void uploadImgReq(File myfile,String remote_path){
		RQBean_Base entity = new RQBean_Base();
		entity.setServiceNo("BM0043");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null){
			entity.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			// The image upload also sends remote_path and the file, and it shares uploadCallBack
			// with uploadHeadReq.
			SendRequest.getImageSubmitRequest(mcontext, entity, remote_path,myfile, uploadCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**上传头像**/
	public void uploadHeadReq(File myfile){
		RQBean_Base entity = new RQBean_Base();
		entity.setServiceNo("BM0023");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null){
			entity.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			// Uses the file-upload call with no remote path. Replies reach the same callback as
			// image uploads, so the handler cannot tell the two apart by what code.
			SendRequest.getFileSubmitRequest(mcontext, entity, myfile, uploadCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by both upload methods. On success it sends what code 6025 with the server's String
	 * entity.
	 */
	RequestCallBack<String> uploadCallBack = new RequestCallBack<String>(){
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
					// Parsed without a target class, so the entity is expected to be a plain
					// value, not a bean.
					BaseResult base = HttpResponUtils.HandlerNoObjectResp(mcontext,result);						
					if(base.getRs_result()==1){
						// The instanceof check also rejects a null entity. Any non-String entity
						// ends the callback silently even when rs_result is 1.
						if(base.getEntity() instanceof String){
						String bean = (String)base.getEntity();
						Message msg = new Message();
						msg.what = 6025;
						msg.obj = bean;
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
			// Shown for either upload kind, because both use this callback.
			Tools.showToast(mcontext, "上传失败，请重试");
		}

	};
	
	/**修改我的信息**/
	public void editmyInfoReq(RSBean_MyInfo editmyinfo,boolean isShowDialog){
	    // Stored in the field because the callback runs later and reads this value in both onStart
	    // and onSuccess.
	    this.isshowDialog = isShowDialog;
		// This is the caller's own object, not a copy, so the service fields and session key set
		// below stay on the bean the caller passed in.
		RSBean_MyInfo entity = editmyinfo;
		entity.setServiceNo("BM0016");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null){
			entity.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getSubmitRequest(mcontext, entity, editmyInfoCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	RequestCallBack<String> editmyInfoCallBack = new RequestCallBack<String>(){
		@Override
		public void onStart() {
			// The dialog is shown only when the flag is true, but onSuccess and onFailure dismiss
			// it either way.
			if(isshowDialog){
			dialogs.show();
			}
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
					BaseResult base = HttpResponUtils.HandlerObjectResp(mcontext,result, RSBean_MyInfo.class);						
					if(base.getRs_result()==1){
						// When the edit was sent with the flag false, a successful reply sends no
						// message at all, so a silent edit is invisible to the handler.
						if(isshowDialog){
							Message msg = new Message();
							// The entity goes into the message without a null check, so a handler
							// of code 6026 may receive a null obj.
							msg.obj = base.getEntity();
							msg.what = 6026;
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
			Tools.showToast(mcontext, "信息修改失败");
		}

	};
	
	
	
}
