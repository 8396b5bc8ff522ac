/*
 * Background service that turns push messages into notifications. onStartCommand obtains the
 * notification manager and, through the base class, reaches onStart, which starts PushClient with
 * the logged-in user's push id and mHandler. Each String message is parsed into a PushBean whose
 * bizType may refresh the status screen, picks the screen a tap opens and sets new-notice and
 * reload flags. A notification is posted only when the receive preference is "1", and START_STICKY
 * has the system recreate the service after its process is killed.
 */
package com.elritec.chargepile.controller.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.elritec.chargepile.R;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeDetailActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionDetailActivity;
import com.elritec.chargepile.controller.activity.status.StatusFragment;
import com.elritec.chargepile.model.bean.PushBean;
import com.elritec.chargepile.model.task.PushClient;
import com.elritec.chargepile.utils.DeviceUtil;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.StringUtil;

public class SysServer extends Service{

	private static String pushid= null;//推送id
	
	private PendingIntent messagePendingIntent=null;
	
	private int messageNotificationID = 1000;
	
	private Notification messageNotification=null;
	
	private NotificationManager messageNotificatioManager=null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
    }
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		DeviceUtil.init(this.getApplicationContext());
		
		// PushClient is started only when a loaded user has a non-null push id.
		if (SysApplication.user!=null && SysApplication.user.getPushId()!=null) {
			String pushid = SysApplication.user.getPushId();
			PushClient.initClient(pushid,mHandler);// 启动消息提醒
		}else if(PreferencesUtils.getString(this.getApplicationContext(), "pushid")!=null){
			PreferencesUtils.getString(this.getApplicationContext(), "pushid");
		}
		super.onStart(intent, startId);
	}
	
	private Handler mHandler = new Handler() {
		// Overriding dispatchMessage without calling super means only msg.obj is examined:
		// Runnables posted here never run, and objects that are not Strings are dropped.
		public void dispatchMessage(android.os.Message msg) {
			if (msg.obj instanceof String) {
				String res = (String) msg.obj;
				if (!StringUtil.isNullOrEmpty(res)) {
					try {
						if (!StringUtil.isNullOrEmpty(res)) {
							// If parsing fails or yields null, the exception raised by the calls
							// below is caught at the end and nothing is shown.
							PushBean pushbean=HttpResponUtils.HandlerPushObjectResp(getApplicationContext(),res, PushBean.class);//消息推送对象
						
							/** 状态改变 */
							if (StatusFragment.instance!=null && ("2".equals(pushbean.getBizType()) || "4".equals(pushbean.getBizType()) || "6".equals(pushbean.getBizType()) || "10".equals(pushbean.getBizType()))) { //2-充满自停 4-充满自停（积分交易成功）  6-充满自停（待转账） 10-充电异常（监测到过流，充电终止）
								// Runs only while the status screen's static instance is set;
								// bizType 10 also falls into the charge-detail branch below.
								StatusFragment.instance.RequestIsCharge();
							}

							// Routing example: "8" opens MyTransactionDetailActivity with type 1
							// and the order number; "9" or "12" open
							// CarbonIntegralDetailsActivity, and "9" also sets allowReloadmyinfo;
							// "7", "10" or "11" open MyChargeDetailActivity and set
							// allowReloadmyinfo. These six types also mark a new notice, and any
							// other type, including null, opens MainActivity.
							Intent intent = null;
							if("8".equals(pushbean.getBizType())){// 交易订单--成交
								intent=new Intent(SysServer.this, MyTransactionDetailActivity.class);
								intent.putExtra("type", 1);
								intent.putExtra(Constr.INTENT_CHARGEORDERNO, pushbean.getChargeOrderNo());//交易订单号
								PreferencesUtils.putBoolean(SysServer.this, Constr.PREFERENCE_NEW_NOTICE, true);
							}else if("9".equals(pushbean.getBizType()) || "12".equals(pushbean.getBizType())){
								
								intent=new Intent(SysServer.this, CarbonIntegralDetailsActivity.class);
								PreferencesUtils.putBoolean(SysServer.this, Constr.PREFERENCE_NEW_NOTICE, true);
								
								if ("9".equals(pushbean.getBizType())) {
									
									SysApplication.allowReloadmyinfo=true;
								}
							}else if ("7".equals(pushbean.getBizType()) || "10".equals(pushbean.getBizType()) || "11".equals(pushbean.getBizType())) {
								
								intent=new Intent(SysServer.this, MyChargeDetailActivity.class);
								intent.putExtra(Constr.INTENT_CHARGEORDERNO, pushbean.getChargeOrderNo());//充电订单号
								PreferencesUtils.putBoolean(SysServer.this, Constr.PREFERENCE_NEW_NOTICE, true);
								SysApplication.allowReloadmyinfo=true;
							}
							else{
								intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								intent.setComponent(new ComponentName(SysServer.this,
										MainActivity.class));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							}
							// A missing preference (null) also suppresses the notification, but
							// the flags set above stay set either way.
							if ("1".equals(PreferencesUtils.getString(SysServer.this, Constr.PREFERENCE_ISRECEIVER))) {
								
								/** 创建Notification */
								
								NotificationCompat.Builder builder= new NotificationCompat.Builder(getApplicationContext()) 
							        .setAutoCancel(true) 
							        .setSmallIcon(R.drawable.ic_launcher) 
							        .setWhen(System.currentTimeMillis()) 
							        .setDefaults(Notification.DEFAULT_ALL)
							        .setContentTitle(pushbean.getBizResponse().getMsgTitle()) 
							        .setContentText(pushbean.getBizResponse().getMsg()); 

							        if (intent!=null) {
								        // Request code 0 with FLAG_ONE_SHOT means the intent can
								        // be sent only once, so the notification's tap action
								        // works a single time; FLAG_UPDATE_CURRENT gives it the
								        // extras of the newest push.
								        messagePendingIntent=PendingIntent.getActivity(SysServer.this,0,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
										builder.setContentIntent(messagePendingIntent);
									}
							        // Every push uses id 0, so a newer notification replaces the
							        // one still shown.
							        messageNotificatioManager.notify(0, builder.getNotification());
							}
						}	
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
	};
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){

		messageNotification = new Notification(); 
		messageNotification.icon = R.drawable.ic_launcher; 
		messageNotification.tickerText = "新消息"; 
		messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS; 
		messageNotification.flags |= Notification.FLAG_AUTO_CANCEL; 
		messageNotification.defaults = Notification.DEFAULT_ALL; 
		// Set before super.onStartCommand, whose base implementation calls onStart and so starts
		// PushClient, whose messages notify through this manager.
		messageNotificatioManager=(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		super.onStartCommand(intent, flags, startId);
		// After the process is killed, the system recreates the service and calls onStartCommand
		// again, with a null intent unless starts are pending.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
	}
}
