/*
 * Builds station requests, submits them through SendRequest, and turns the server replies into
 * Handler messages for the caller. Each public method fills a request bean with a fixed service
 * number, charset and version, plus the session key or the location held in SysApplication, then
 * passes it to one of the callback fields declared here. The callbacks parse the reply with
 * HttpResponUtils and post a message only when rs_result equals 1. Parse exceptions are printed
 * and swallowed, so in that case the handler hears nothing. isShowDialog carries the caller's
 * dialog choice from getCollStationReq into getCollCallBack.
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
import com.elritec.chargepile.model.bean.RQBean_CollStation;
import com.elritec.chargepile.model.bean.RQBean_Station;
import com.elritec.chargepile.model.bean.RSBean_ApplyResult;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

public class StationBizHelper {

	private Context mcontext;
	private Handler mHandler;
	/**
	 * One loading dialog, created in the constructor and shared by every callback that shows it,
	 * so overlapping requests show and dismiss the same dialog.
	 */
	private DialogLoading dialogs = null;
	/**
	 * Holds the last list that StstionCallBack parsed with rs_result 1; it is assigned even when
	 * the list is empty, though nothing is posted in that case.
	 */
	private List<RSBean_PileStation> piles=null;
	/**
	 * Written by getCollStationReq just before it submits and read later in
	 * getCollCallBack.onStart; a second call overwrites it for any request that has not started
	 * yet.
	 */
	private boolean isShowDialog=false;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param handler
	 */
	public StationBizHelper(Context context, Handler handler) {
		this.mcontext = context;
		this.mHandler = handler;
		dialogs=new DialogLoading(context,R.style.dialog);
		
	}
	/**
	 * 请求列表
	 */
	public void AllStationReq(String searchStr) {
		RQBean_Station entity = rqstationServer(searchStr);
		try {
			// A DataException here is only printed, so on this path the handler never receives a
			// message.
			SendRequest.getSubmitRequest(mcontext, entity, StstionCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * searchStr is set only when it is not null or empty, so a blank search leaves the field unset
	 * on the bean. SysApplication.myLocat must be non-null before this runs, or reading its
	 * coordinates throws.
	 */
	private RQBean_Station rqstationServer(String searchStr) {
		RQBean_Station bean = new RQBean_Station();
		bean.setServiceNo("BS0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setIsSortEn("1");
		if (!StringUtil.isNullOrEmpty(searchStr)) {
			bean.setSearchStr(searchStr);
		}
		bean.setLng(""+ SysApplication.myLocat.latitude );
		bean.setLat(""+ SysApplication.myLocat.longitude);
		return bean;
	}

	/**
	 * Parses the reply as a list of RSBean_PileStation and posts it as what 6004 only when
	 * rs_result is 1 and the list has at least one item; an empty or null list produces no
	 * message.
	 */
	RequestCallBack<String> StstionCallBack = new RequestCallBack<String>() {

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
				BaseResult base = null;
				try {
					base = HttpResponUtils.HandlerResp(mcontext, result,
							RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						piles = (List<RSBean_PileStation>) base.getEntity();
						if (piles != null && piles.size() > 0) {
							Message msg = new Message();
							msg.obj = piles;
							msg.what = 6004;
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
			// Failures are only printed; the caller's handler gets no message.
			System.out.println(error.toString() + "****" + msg);
		}
	};
	
	
	
	
	/**
	 * bizType "0" routes the reply to ColloffCallBack, and any other value, including null, routes
	 * it to CollCallBack. The same bizType is also written into the request bean, so the request
	 * and the chosen callback match.
	 */
	public void CollStationReq(String bizType,String unitId ) {
		RQBean_CollStation entity = rqCollServer(bizType,unitId);
		if ("0".equals(bizType)) {//取消收藏
			try {
				SendRequest.getSubmitRequest(mcontext, entity, ColloffCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		} else {//收藏
			try {
				SendRequest.getSubmitRequest(mcontext, entity, CollCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * The session key is added only when a user with a non-null key is present; otherwise the
	 * request is sent without one.
	 */
	private RQBean_CollStation rqCollServer(String bizType,String unitId) {
		RQBean_CollStation bean = new RQBean_CollStation();
		bean.setServiceNo("BM0017");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user!=null&&SysApplication.user.getSessionKey()!=null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setBizType(bizType);
		bean.setUnitId(unitId);
		return bean;
	}
	
	
	/**
	 * While the request runs the dialog stays visible. On rs_result 1 a success toast is shown and
	 * empty message 731 is sent; on failure a failure toast is shown and the handler gets nothing.
	 */
	RequestCallBack<String> CollCallBack = new RequestCallBack<String>() {
		
		@Override
		public void onStart() {
			dialogs.show();
		}
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissing before parsing closes the dialog even when parsing throws or rs_result is
			// not 1.
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				BaseResult base = null;
				try {
					base = HttpResponUtils.HandlerObjectResp(mcontext, result, RSBean_ApplyResult.class);
					if (base.getRs_result() == 1) {
						Tools.showToast(mcontext, "收藏成功");
						mHandler.sendEmptyMessage(731);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(mcontext, "收藏失败");
		}
	};
	
	
	/**
	 * Mirrors CollCallBack for bizType "0": it uses its own toasts and sends empty message 741 on
	 * rs_result 1.
	 */
	RequestCallBack<String> ColloffCallBack = new RequestCallBack<String>() {
		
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
				BaseResult base = null;
				try {
					base = HttpResponUtils.HandlerObjectResp(mcontext, result, RSBean_ApplyResult.class);
					if (base.getRs_result() == 1) {
						Tools.showToast(mcontext, "取消收藏成功");
						mHandler.sendEmptyMessage(741);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(mcontext, "取消收藏失败");
		}
	};
	
	
	/**
	 * With no network this sends empty message 4444 and submits nothing. Otherwise it builds the
	 * paged request with the session key, location and start page, and pagecount becomes a string
	 * (10 becomes "10").
	 */
	public void getCollStationReq(String startpage,int pagecount,boolean isdialog) {
		
		if (!Tools.isNetwork(mcontext, true)) {
			mHandler.sendEmptyMessage(4444);
		}else {
			RQBean_CollStation bean = new RQBean_CollStation();
			// Stored only when a request is really sent, so the offline path keeps the previous
			// value.
			isShowDialog=isdialog;
			bean.setServiceNo("BS0003");
			bean.setCharset("utf-8");
			bean.setVersion("V1.0.0");
			if (SysApplication.user !=null&&SysApplication.user.getSessionKey()!=null) {
				bean.setSessionKey(SysApplication.user.getSessionKey());
			}
			bean.setLng(""+ SysApplication.myLocat.latitude );
			bean.setLat(""+ SysApplication.myLocat.longitude);
			bean.setStartPage(startpage);
			bean.setPageCount(pagecount+"");
			try {
				SendRequest.getSubmitRequest(mcontext, bean, getCollCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends the same request as getCollStationReq, but with no network check and no dialog, and
	 * pagecount is passed as a string unchanged. Its reply goes to getCollCallBackpage, which
	 * posts what 60211 instead of 6021, letting a handler tell the two replies apart.
	 */
	public void getCollStationReqPage(String startpage,String pagecount) {
		RQBean_CollStation bean = new RQBean_CollStation();
		bean.setServiceNo("BS0003");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user !=null&&SysApplication.user.getSessionKey()!=null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setLng(""+ SysApplication.myLocat.latitude );
		bean.setLat(""+ SysApplication.myLocat.longitude);
		bean.setStartPage(startpage);
		bean.setPageCount(pagecount);
		try {
			SendRequest.getSubmitRequest(mcontext, bean, getCollCallBackpage);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * onStart shows the dialog only when isShowDialog is true, but onSuccess and onFailure always
	 * dismiss it. A failure sends empty message 4444 and shows the request_error_title toast.
	 */
	RequestCallBack<String> getCollCallBack = new RequestCallBack<String>() {
		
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
				String result = responseInfo.result.toString();
				BaseResult base = null;
				try {
					base = HttpResponUtils.HandlerResp(mcontext, result,RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						// Unlike StstionCallBack there is no emptiness check, so the handler must
						// accept a null or empty entity with what 6021.
						msg.obj = base.getEntity();
						msg.what = 6021;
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
			Tools.showToast(mcontext, mcontext.getResources().getString(
					R.string.request_error_title));
		}
	};
	
	/**
	 * A quiet variant: it shows no dialog and its onFailure is empty, so a failed page load sends
	 * the handler nothing.
	 */
	RequestCallBack<String> getCollCallBackpage = new RequestCallBack<String>() {
		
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
				BaseResult base = null;
				try {
					base = HttpResponUtils.HandlerResp(mcontext, result,
							RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						Message msg = new Message();
						msg.obj = base.getEntity();
						msg.what = 60211;
						mHandler.sendMessage(msg);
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
