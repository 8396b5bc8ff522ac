/*
 * Splash screen. It shows a countdown, tries to log in automatically with saved credentials, and
 * fetches a welcome page that may load into a `WebView`. A background thread counts `timeCount`
 * down and posts message 1002; the UI-thread Handler then calls `redirect`. The start button can
 * also skip directly to `redirect`. `redirect` opens the guide when the installed `versionCode` is
 * newer than the one stored in the "appdata" preferences, and the main screen otherwise.
 */
package com.elritec.chargepile.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RSBean_Information;
import com.elritec.chargepile.utils.NetWorkUtil;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.commonbiz.InformationBizHelper;
import com.elritec.chargepile.utils.commonbiz.LoginHelper;

import java.util.List;

/**
 * App启动界面
 */
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class InitActivity extends BaseActivity {

	private TextView init_start_tv = null;
	private WebView init_webview = null;
	private LoginHelper loginHelper = null;

	private InformationBizHelper iBiz = null;
	// Starting from 4, the thread counts 4 to 3 to 2 to 1, one second per step, and then posts
	// 1002, about three seconds after it starts. The Handler may reset this value to lengthen the
	// wait.
	private int timeCount = 4;
	// Shared between the UI thread and the countdown thread. It is cleared by the thread after
	// posting, by the start button and in `onDestroy`.
	private boolean isRun = true;

	@Override
	public void initView() {
		setContentView(R.layout.activity_init);
		init_start_tv = (TextView) findViewById(R.id.init_start_tv);
		init_webview = (WebView) findViewById(R.id.init_webview);
		init_webview.getSettings().setJavaScriptEnabled(true);
		init_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		init_webview.setHorizontalScrollBarEnabled(false);// 水平滚动条不显示
		init_webview.setVerticalScrollBarEnabled(false); // 垂直滚动条不显示
		// The helper is given `mHanlder`, so the welcome-page result arrives as a
		// `MSG_INFORMATION_GET` message on the UI thread.
		iBiz = new InformationBizHelper(this, mHanlder);
		new Thread() {
			public void run() {
				while (isRun) {
					try {
						if (timeCount == 1) {
							// 倒计时结束，跳转
							mHanlder.sendEmptyMessage(1002);
							// Ending the loop here means 1002 is posted at most once by this
							// thread.
							isRun = false;
						} else {
							timeCount--;
						}
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}

		}.start();

		init_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Once the welcome page finishes loading, the start button becomes visible and the user
		// can skip the rest of the countdown.
		init_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 开启按钮
				init_start_tv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
		autoLogin();
		// The welcome page is requested after the login attempt has started; its reply is handled
		// asynchronously in `mHanlder`.
		iBiz.RequestWelcomePage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.init_start_tv:
			// Clearing the flag keeps the countdown from posting 1002 later, which would otherwise
			// trigger a second `redirect`.
			isRun = false;
			redirect();
			break;
		default:
			break;
		}
	}

	private void redirect() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			int currentVersion = info.versionCode;
			SharedPreferences prefs = getSharedPreferences("appdata", MODE_PRIVATE);
			int lastVersion = prefs.getInt("version", 0);
			// On a first install the stored value is 0, so any real `versionCode` opens the guide.
			// Example: installed 3, stored 2 — 3 is written and the guide opens; on the next
			// launch 3 > 3 is false, so the main screen opens.
			if (currentVersion > lastVersion) {
				// `commit` writes synchronously, so the new version is saved before this activity
				// finishes.
				prefs.edit().putInt("version", currentVersion).commit();
				Intent intent = new Intent(InitActivity.this, GuideActivity.class);
				openActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(InitActivity.this, MainActivity.class);
				openActivity(intent);
				finish();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Intent intent = new Intent(InitActivity.this, MainActivity.class);
			openActivity(intent);
			finish();
		}

	}

	// A `Handler` built without a `Looper` binds to the current thread's looper. This lets the
	// countdown thread's message reach the `WebView` and `redirect` on the UI thread.
	private Handler mHanlder = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constr.MSG_INFORMATION_GET:// 广告详情
				// The `instanceof` test only checks that the object is a `List`; the element type
				// is cast without a check.
				if (msg.obj instanceof List<?>) {
					List<RSBean_Information> pageList = (List<RSBean_Information>) msg.obj;
					if (pageList.size() > 0) {
						if (!StringUtil.isNullOrEmpty(pageList.get(0).getDetailUrl())) {
							// Only the first item's URL is used. Setting `timeCount` to 5 while
							// the thread is still running restarts the count, giving about four
							// more seconds before 1002 is posted. If the loop has already ended,
							// the reset has no effect.
							timeCount = 5;
							init_webview.loadUrl(pageList.get(0).getDetailUrl());
						}
					}
				}
				break;
			case 1002:
				redirect();
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void initAdapter() {
	}

	/**
	 * 登陆
	 */
	private void autoLogin() {
		// Without a network connection nothing happens here, and the push status is left
		// unchanged.
		if (NetWorkUtil.isNetworkAvailable(this)) {
			String myphone = (String) PreferencesUtils.getString(this, Constr.PREFERENCE_PHONENAME);
			String mypwd = (String) PreferencesUtils.getString(this, Constr.PREFERENCE_PHONEPWD);
			String appType = (String) PreferencesUtils.getString(this, Constr.PREFERENCE_APPTYPE);
			if (!StringUtil.isNullOrEmpty(myphone) && !StringUtil.isNullOrEmpty(mypwd)) {
				loginHelper = new LoginHelper(this, myphone, mypwd, appType, false, false);
				loginHelper.processlogin(false);

			} else {
				// With no saved phone or password, push is switched off instead of attempting a
				// login.
				SysApplication.mContext.SetPushStatus(false);
			}
		}
	}

	@Override
	public void initListener() {
		init_start_tv.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown loop so that it posts nothing after the activity is gone.
		isRun = false; // 停止倒计时
		// A null token removes every pending message and callback, so a queued 1002 or
		// welcome-page result cannot act on the destroyed activity.
		mHanlder.removeCallbacksAndMessages(null);
	}

}
