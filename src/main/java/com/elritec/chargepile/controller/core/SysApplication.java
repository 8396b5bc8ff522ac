/*
 * Process-wide setup and shared state. onCreate installs the crash handler and HTTP constants,
 * then init sets up logging, the activity list, image loading and push, registers the tick
 * receiver that keeps SysServer running, and finally publishes the instance as mContext. Static
 * fields carry session data such as the user, login and reload flags and location between screens.
 * The push alias goes through mHanlder as message 6053, and a 6002 result queues it again a minute
 * later while the network is up.
 */
package com.elritec.chargepile.controller.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.common.exception.CrashHandler;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.DbUser;
import com.elritec.chargepile.model.bean.User;
import com.elritec.chargepile.push.ExampleUtil;
import com.elritec.chargepile.utils.ImageLoaderUtil;
import com.elritec.chargepile.utils.LogUtils;
import com.elritec.common.image.ImageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SysApplication extends Application {

	private static final int AsyncImageCORE_POOL_SIZE = 10;

	private ImageCache mImageCache;

	/**
	 * Built on the first call and returned on every later one.
	 */
	public ImageCache getImageCache() {
		if (mImageCache == null) {
			mImageCache = new ImageCache(this);
		}

		return mImageCache;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		HttpConstants.init(this);
		init();
	}

	private ExecutorService mExecutorService;
	/**
	 * Numbers threads from 1 upward, so the pool's first ten threads are named #1 to #10; the
	 * AtomicInteger keeps the numbers unique when threads are created from different callers.
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {

		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "GreenDroid thread #" + mCount.getAndIncrement());
		}
	};

	public ExecutorService getExecutor() {
		if (mExecutorService == null) {
			// At most 10 threads run tasks at once; further tasks wait in the fixed pool's
			// unbounded queue.
			mExecutorService = Executors.newFixedThreadPool(AsyncImageCORE_POOL_SIZE, sThreadFactory);
		}

		return mExecutorService;
	}
	
	public static String a_sessid;
	
	public static RadioButton rb_home;

	/**
	 * Assigned in init, which runs from Application.onCreate before any activity exists;
	 * BaseActivity adds to it in onCreate and removes from it in onDestroy.
	 */
	private static List<Activity> activityList;
	
	public static void addActivity(Activity activity) {

		// The same activity may be added twice; removeActivity drops every copy.
		activityList.add(activity);
	}

	/**
	 * Takes a destroyed activity out of the list, every time it was added, so the list holds only
	 * live activities.
	 */
	public static void removeActivity(Activity activity) {
		activityList.removeAll(Collections.singleton(activity));
	}

	/**
	 * Finishes every registered activity not yet destroyed and clears push notifications. Any
	 * exception is printed and swallowed, so a failure partway leaves the remaining activities open.
	 */
	public static void finishall() {

		try{
			Iterator<Activity> it = SysApplication.activityList.iterator();
			while (it.hasNext()) {
				Activity activity = (Activity) it.next();
				// finish only requests destruction and onDestroy runs later, so removeActivity
				// does not change the list during this loop; null entries are skipped.
				if (activity != null) activity.finish();
			}
			JPushInterface.clearAllNotifications(mContext);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public final static String decryptKey="<decrypt-key>";
	public static  String      key="<decrypt-key>";
	public static int screenWidth=0;
	public static int screenHeight=0;
	public static float density=0;
	public static SysApplication mContext;
	/**
	 * 是否登陆
	 */
	public static boolean isLogin=false;
	
	public static boolean isNetWork=false;

	/**
	 * 预约充电30分钟
	 */
	public static long appointTimeout = 1800;

	/**
	 * 用户信息
	 */
	public static User user = null;
	/**
	 * dbuser
	 */
	public static DbUser dbUser;

	/**
	 * 是否重新加载我的车辆
	 */
	public static  boolean allowReloadcarlist=false;
	
	/**
	 * 我的充值数据列表
	 */
	public static List<BizBaseBean> dataList = new ArrayList<BizBaseBean>();
	
	/**
	 * 是否重新加载我的个人信息
	 */
	public static  boolean allowReloadmyinfo=false;
	
	/**
	 * 当前地址
	 */
	public static LatLng myLocat = null;
	
	/**
	 * 预约状态
	 */
	public static boolean allowAppoint=true;

	/**
	 * A桩充电状态，查看地图按钮，true：可用，false置灰
	 */
	public static boolean WorldlyAppointStatus=true;

	private void init() {
		LogUtils.customTagPrefix = "ChargePile";
		LogUtils.allowI = true;
		activityList = new LinkedList<Activity>();
		ImageLoaderUtil.initImageLoaderConfig(this);
		JPushInterface.init(this);
		JPushInterface.resumePush(getApplicationContext());
		// TIME_TICK 只发给运行时注册的接收者；AutoSysServiceReceiver 每分钟检查并启动 SysServer
		registerReceiver(new AutoSysServiceReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
		// Set last, so finishall and SetPushStatus depend on init having completed.
		mContext = this;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHanlder = new Handler(){
		// msg.obj carries the alias; SetPushStatus sends an empty string when push is turned off,
		// and tags are passed as null.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6053: // 设置推送别名
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;
			default:
				break;
			}
		};
	};
	
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			// For code 6002 the same alias is posted again after 1000 × 60 = 60 000 ms, but only
			// while connected; offline it is not retried, and all other codes are ignored.
			case 6002:
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHanlder.sendMessageDelayed(mHanlder
							.obtainMessage(6053, alias),
							1000 * 60);
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * With isPush true this reads user, so a logged-in user must be set; the alias is
	 * getMemberName() followed directly by getAppType(), with no separator.
	 */
	public void SetPushStatus(boolean isPush) {

		JPushInterface.resumePush(mContext);

		if (isPush) {
			mHanlder.sendMessage(mHanlder.obtainMessage(
					6053, user.getMemberName()
							+ user.getAppType()));
			startService(new Intent(this, SysServer.class));// 已在运行的 SysServer 以新用户的 pushId 重启 PushClient
		} else {
			// Turning push off sends an empty alias and does not start SysServer.
			mHanlder.sendMessage(mHanlder.obtainMessage(
					6053, ""));
		}
	}
}
