/*
 * Requests a base-data value with bizType 9 and posts the first returned item's value string to
 * the Handler as what 6034. sendTimeDataServer builds and submits the request, and timeCallBack
 * parses the reply as a list of BizBaseBean. The handler gets nothing when rs_result is not 1,
 * when the list is empty, when parsing throws, or when the request fails.
 */
package com.elritec.chargepile.utils.commonbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

public class SystemTimeBizHelper {

	private Context mcontext;
	private Handler mHandler;
	private DialogLoading dialogs = null;
	/**
	 * Keeps the last value posted to the handler; it stays null until a reply with rs_result 1 and
	 * at least one item arrives.
	 */
	private String systemtime;
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param handler
	 */
	public SystemTimeBizHelper(Context context, Handler handler) {
		this.mcontext = context;
		this.mHandler = handler;
		dialogs=new DialogLoading(context,R.style.dialog);
	
	}
	/**
	 * 请求系统时间
	 */
	public void sendTimeDataServer () {
		RQBean_BaseData bean=new RQBean_BaseData();
		bean.setServiceNo("BJ0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("9");
		try {
			Log.d("devtag","+++++++sendTimeDataServer......");
			SendRequest.getSubmitRequest(mcontext, bean, timeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	RequestCallBack<String> timeCallBack=new RequestCallBack<String>() {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (responseInfo != null) {
				String result=responseInfo.result.toString();
				Log.d("devtag","+++++++brandCallBack......"+result);
				BaseResult base = null;
				// Any exception, including one from a null entity list at the size check, is
				// logged under the devtag tag and swallowed.
				try {
					base=HttpResponUtils.HandlerResp(mcontext, result, BizBaseBean.class);
					if (base.getRs_result()==1) {
						List<BizBaseBean> bizlist=(List<BizBaseBean>) base.getEntity();
						if (bizlist.size()>0) {
							// Only the first item's value is used; any further items are ignored.
							systemtime=bizlist.get(0).getValue();
							Message msg=new Message();
							msg.what=6034;
							msg.obj=systemtime;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Log.d("devtag","+++++++brandCallBack....Exception.."+e.toString());
					
				}
				
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			System.out.println(error.toString() + "****" + msg);
		}
	};
}
