/*
 * Wraps several lookup requests to the charging server: the car list, a per-car type list, and
 * province, city and area lists. Each public send method builds a request bean and passes it to
 * SendRequest.getSubmitRequest together with one of the callback fields. On success, each callback
 * parses the response text with HttpResponUtils.HandlerResp and posts the resulting list to the
 * caller's Handler under its own what code. One loading dialog is shared by all requests: it is
 * shown in onStart and closed when the request ends.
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
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.CarBean;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

public class ConditionBizHelper {
	private Handler mHandler;
	private Context mcontext;
	/**
	 * Keeps the last car list received; the handler gets this same list object as msg.obj.
	 */
	private List<CarBean> list = null;
	/**
	 * Holds the last list received by basepileTypeCallBack.
	 */
	private List<BizBaseBean> basetypelist = null;
	/**
	 * Written by all three area callbacks (area, province and city), so whichever response arrives
	 * last overwrites the others.
	 */
	private List<BizBaseBean> baseaeratypelist = null;
	/**
	 * Shared by every callback, so overlapping requests show and close the same dialog.
	 */
	private DialogLoading dialogs = null;

	public ConditionBizHelper(Context context, Handler handler) {
		super();
		mcontext = context;
		mHandler = handler;
		// The callback fields are initialised before this body runs, but they only read dialogs
		// when the request calls them, which happens after it has been set here.
		dialogs = new DialogLoading(context, R.style.dialog);
	}

	// =========================车辆列表接口=========================//
	// 车辆列表返回结果
	RequestCallBack<String> carlistCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Closes the dialog before parsing, so it also closes when the body below throws.
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				Log.d("bizdebug", "+++++++submitCallBack......" + result);
				try {
					BaseResult base = HttpResponUtils
							.HandlerResp(mcontext, result, CarBean.class);
					// Any rs_result other than 1 sends nothing, so the handler cannot tell that
					// result apart from no reply at all.
					if (base.getRs_result() == 1) {
						list = (List<CarBean>) base.getEntity();
						if (list.size() > 0) {
							Message msg = new Message();
							msg.obj = list;
							// The what codes 6001, 6002, 6003, 6023 and 6024 tell the caller's
							// handler which of this helper's lists msg.obj holds.
							msg.what = 6001;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Log.d("bizdebug", "+++++++获取车辆列表submitCallBack...."
							+ "Exception.." + e.toString());
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed request closes the dialog but posts nothing to the handler.
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Adds the session key only when a user with a key is logged in; otherwise the request goes
	 * out without one.
	 */
	private RQBean_Login rqcarlistServer() {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BC0003");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());// 用户键值
		}
		return bean;
	}

	/**
	 * Returns at once; the result arrives later through carlistCallBack. A DataException is only
	 * printed, and no callback runs for it.
	 */
	public void sendCarListReq() {
		RQBean_Login entity = rqcarlistServer();
		try {
			SendRequest.getSubmitRequest(mcontext, entity, carlistCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	// =========================桩类型接口=========================//
	// 桩类型返回结果
	RequestCallBack<String> basepileTypeCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				Log.d("bizdebug", "+++++++basepileTypeCallBack......"
						+ result);
				try {
					BaseResult base = HttpResponUtils
							.HandlerResp(mcontext, result, BizBaseBean.class);
					if (base.getRs_result() == 1) {
						basetypelist = (List<BizBaseBean>) base.getEntity();
						if (basetypelist.size() > 0) {
							Message msg = new Message();
							msg.obj = basetypelist;
							msg.what = 6002;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Log.d("bizdebug",
							"+++++++basepileTypeCallBack...." + "Exception.."
									+ e.toString());
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Every BJ0001 request in this helper uses the same service number and differs only in bizType
	 * ("10" here, "6", "4" and "5" below) and in param. Here param is the car id that was passed
	 * in.
	 */
	private RQBean_BaseData aTyperqPara(String carid) {
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BJ0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("10");
		bean.setParam(carid);
		return bean;
	}

	/**
	 * 请求桩类型信息
	 */
	public void sendBasedataRequsest(String carid) {
		RQBean_BaseData entity = aTyperqPara(carid);
		try {
			SendRequest.getSubmitRequest(mcontext, entity, basepileTypeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	// =========================区域接口=========================//
	// 区域返回结果
	RequestCallBack<String> baseaeraTypeCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				Log.d("bizdebug", "+++++++baseaeraTypeCallBack......"
						+ result);
				try {
					BaseResult base = HttpResponUtils
							.HandlerResp(mcontext, result, BizBaseBean.class);
					if (base.getRs_result() == 1) {
						// Overwrites the list that the province and city callbacks also write.
						baseaeratypelist = (List<BizBaseBean>) base.getEntity();
						if (baseaeratypelist.size() > 0) {
							Message msg = new Message();
							msg.obj = baseaeratypelist;
							msg.what = 6003;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Log.d("bizdebug", "+++++++baseaeraTypeCallBack..."
							+ "Exception..." + e.toString());
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Same parsing as baseaeraTypeCallBack, but the list is posted under what 6023.
	 */
	RequestCallBack<String> baseProvinceaeraTypeCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				Log.d("bizdebug",
						"+++++++baseProvinceaeraTypeCallBack......" + result);
				try {
					BaseResult base = HttpResponUtils
							.HandlerResp(mcontext, result, BizBaseBean.class);
					if (base.getRs_result() == 1) {
						baseaeratypelist = (List<BizBaseBean>) base.getEntity();
						if (baseaeratypelist.size() > 0) {
							Message msg = new Message();
							msg.obj = baseaeratypelist;
							msg.what = 6023;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Log.d("bizdebug", "+++++++baseaeraTypeCallBack..."
							+ "Exception..." + e.toString());
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Same parsing again, with the list posted under what 6024.
	 */
	RequestCallBack<String> baseCityaeraTypeCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				Log.d("bizdebug",
						"+++++++baseCityaeraTypeCallBack......" + result);
				try {
					BaseResult base = HttpResponUtils
							.HandlerResp(mcontext, result, BizBaseBean.class);
					if (base.getRs_result() == 1) {
						baseaeratypelist = (List<BizBaseBean>) base.getEntity();
						if (baseaeratypelist.size() > 0) {
							Message msg = new Message();
							msg.obj = baseaeratypelist;
							msg.what = 6024;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Log.d("bizdebug", "+++++++baseCityaeraTypeCallBack..."
							+ "Exception..." + e.toString());
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			System.out.println(error.toString() + "****" + msg);
		}
	};

	/**
	 * Builds a BJ0001 request with bizType "6" and the given city code as param; no session key is
	 * added.
	 */
	private RQBean_BaseData rqaeraPara(String citycode) {
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BJ0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("6");
		bean.setParam(citycode);
		return bean;
	}

	/**
	 * 请求区域
	 */
	public void sendAeraRequsest(String citycode) {
		RQBean_BaseData entity = rqaeraPara(citycode);
		try {
			SendRequest.getSubmitRequest(mcontext, entity,
					baseaeraTypeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	// 请求省级区域
	public void sendProvinceAeraRequsest() {
		// The bean is built inline with bizType "4" and no param; the result is delivered as what
		// 6023.
		RQBean_BaseData entity = new RQBean_BaseData();
		entity.setServiceNo("BJ0001");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		entity.setBizType("4");
		try {
			SendRequest.getSubmitRequest(mcontext, entity,
					baseProvinceaeraTypeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a bizType "5" request with shencode as param; the result is delivered through
	 * baseCityaeraTypeCallBack as what 6024.
	 */
	public void sendCityAeraRequsest(String shencode) {
		RQBean_BaseData entity = new RQBean_BaseData();
		entity.setServiceNo("BJ0001");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		entity.setBizType("5");
		entity.setParam(shencode);
		try {
			SendRequest.getSubmitRequest(mcontext, entity,
					baseCityaeraTypeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
}
