/*
 * Handles JPush broadcasts. An arriving message or notification goes to handlePushMsg, which may
 * make the status screen recheck charging. A tapped notification goes to openNotice, which starts
 * the main screen or a detail screen chosen by the push's bizType. Both read the EXTRA_EXTRA
 * string, unwrap its "key" field with processData and parse the result into a PushBean through
 * HttpResponUtils. Other actions do nothing, and exceptions are printed rather than thrown.
 */
package com.elritec.chargepile.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.MyCarActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeDetailActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionDetailActivity;
import com.elritec.chargepile.controller.activity.status.StatusFragment;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.PushBean;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.StringUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Registration IDs, rich-push callbacks and connection changes are matched only so
			// that they fall through without action.
			if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())){
			}else if (JPushInterface.ACTION_MESSAGE_RECEIVED
					.equals(intent.getAction())) {
				// Custom messages and arriving notifications are handled the same way; only a tap
				// on a notification leads to navigation.
				handlePushMsg(context,intent.getExtras());
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
					.equals(intent.getAction())) {	
				handlePushMsg(context,intent.getExtras());
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED
					.equals(intent.getAction())) {				
				openNotice(context,intent.getExtras());
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK
					.equals(intent.getAction())) {
			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
					.getAction())) {
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 将 extra 中的 JSON 数据拼接成文本
	private void printBundle(Bundle bundle) {
		// Lists each key and value of the EXTRA_EXTRA JSON; other bundle keys are ignored, and an
		// empty extra is skipped before parsing.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 处理推送消息
	 */
	public void handlePushMsg(Context mContext,Bundle bundle) {
		String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// processData gives null when the extra is missing, is not JSON or has no "key", so the
		// emptiness check below skips such pushes.
		data=processData(data);
		try {
			if(!StringUtil.isNullOrEmpty(data)){
			PushBean pushbean = HttpResponUtils.HandlerPushObjectResp(mContext, data, PushBean.class);
			if(StatusFragment.instance!=null){
				// Only bizTypes 2, 4, 6 and 10 trigger a charging recheck, and only while the
				// status fragment's static instance exists.
				if("2".equals(pushbean.getBizType())||"4".equals(pushbean.getBizType())||"6".equals(pushbean.getBizType())||"10".equals(pushbean.getBizType())){
					StatusFragment.instance.RequestIsCharge();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//处理通知
	public void openNotice(Context mContext,Bundle bundle) {
		// With no live MainActivity the app is only brought up at its launcher entry; the payload
		// is not read in this case.
		if(MainActivity.instance==null){
			Intent mIntent = new Intent(Intent.ACTION_MAIN);
			mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName componentName = new ComponentName(mContext,MainActivity.class);
			mIntent.setComponent(componentName);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			mContext.startActivity(mIntent);
		}else{
		String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
		data=processData(data);
		try {
			
			if(!StringUtil.isNullOrEmpty(data)){
				Intent intent=null;
				PushBean pushbean = HttpResponUtils.HandlerPushObjectResp(mContext, data, PushBean.class);
				if(pushbean!=null){
					// 8 opens the transaction detail with type 1, 9 and 12 the carbon integral
					// detail, 7, 10 and 11 the charge detail, 13 and 14 the car screen, and any
					// other type the main screen; all but the last also set the new-notice
					// preference.
					if("8".equals(pushbean.getBizType())){
						intent=new Intent(mContext,MyTransactionDetailActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra(Constr.INTENT_CHARGEORDERNO, pushbean.getChargeOrderNo());
						// FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not
						// an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PreferencesUtils.putBoolean(mContext, Constr.PREFERENCE_NEW_NOTICE, true);//标记有新通知
					}else if("9".equals(pushbean.getBizType())||"12".equals(pushbean.getBizType())){
						intent=new Intent(mContext,CarbonIntegralDetailsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PreferencesUtils.putBoolean(mContext, Constr.PREFERENCE_NEW_NOTICE, true);//标记有新通知
						// Type 9 also asks for the user info to be reloaded; type 12 does not.
						if("9".equals(pushbean.getBizType())){
							SysApplication.allowReloadmyinfo=true;
						}
					}else if("7".equals(pushbean.getBizType())||"10".equals(pushbean.getBizType())||"11".equals(pushbean.getBizType())){//推送充电
						intent=new Intent(mContext,MyChargeDetailActivity.class);
						intent.putExtra(Constr.INTENT_CHARGEORDERNO, pushbean.getChargeOrderNo());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PreferencesUtils.putBoolean(mContext, Constr.PREFERENCE_NEW_NOTICE, true);//标记有新通知
						SysApplication.allowReloadmyinfo=true;
					}else if("13".equals(pushbean.getBizType())||"14".equals(pushbean.getBizType())){
						intent=new Intent(mContext,MyCarActivity.class);//车辆通知
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PreferencesUtils.putBoolean(mContext, Constr.PREFERENCE_NEW_NOTICE, true);//标记有新通知
						SysApplication.allowReloadmyinfo=true;
					}else{
						 intent=new Intent(Intent.ACTION_MAIN);//其他通知
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName componentName = new ComponentName(mContext,MainActivity.class);
						intent.setComponent(componentName);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					}
				}
				// intent stays null when the payload could not be parsed into a PushBean.
				if(intent!=null){
					mContext.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * For {"key":"abc"} this returns "abc", the string the callers then parse into a PushBean;
	 * empty input, invalid JSON or JSON without "key" yields null.
	 */
	public String processData(String strJson) {
		if (!StringUtil.isNullOrEmpty(strJson)) {
			try {
				JSONObject json = new JSONObject(strJson);
				if (json.has("key")) {
					return json.getString("key");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
