/*
 * Shows a web page under a title bar, choosing the page by the integer "type" extra. Type 0 loads
 * the "url" extra directly, but only when its scheme is http or https. Types 4, 5 and 7 set a
 * fixed title and ask the server for the address, which submitCallBack loads when the answer
 * arrives. Links tapped in the page open in the same view. Back, from the button or the key, steps
 * through web history before leaving through the base class exit.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.ProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;
	private ProgressWebView wv_show = null;
	private DialogLoading dialogs = null;// 加载对话框
	/**
	 * Stays -1 when the extra is missing, which matches no branch below, so no title is set and
	 * nothing loads.
	 */
	private int type = -1;
	/**
	 * Holds the address last loaded, set either by the type 0 branch or by the server answer.
	 */
	private String url=null;
	@SuppressLint("NewApi")
	@Override
	public void initView() {
		setContentView(R.layout.web_view);

		// 查找控件
		type = getIntent().getIntExtra("type", -1);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		wv_show = (ProgressWebView) findViewById(R.id.wv_show);
		top_control_btn.setVisibility(View.GONE);
		dialogs = new DialogLoading(this);
		WebSettings setting = wv_show.getSettings();
		// Wide viewport, overview mode and single-column layout are applied only on API 19 and
		// above.
		if (Build.VERSION.SDK_INT >= 19) {
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
		setting.setDisplayZoomControls(false);// 缩放控制器不显示
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);// 设置允許訪問文件數據
		// Pinch zoom needs both built-in zoom and zoom support; the on-screen buttons stay hidden
		// by the setting above.
		setting.setBuiltInZoomControls(true);
		setting.setSupportZoom(true);
		setting.setDomStorageEnabled(true);// 启用DOM存储
		wv_show.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv_show.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		        view.loadUrl(url);
		        return true;
		    }
		});
		// Returning false lets the WebView load each tapped link itself, in place, instead of
		// handing it to another app.
		wv_show.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		if(type == 0){
			//0标识点击的是广告图片，直接跳转到广告图片的url
			String title = getIntent().getStringExtra("title");
			url = getIntent().getStringExtra("url");
			top_title_tv.setText(title);
			if (isWebUrl(url)) {
				wv_show.loadUrl(url);
			}
		}else if(type == 4){
			//用户协议
			top_title_tv.setText("深圳充用户协议");
			// The type goes to the server as text, so type 4 is sent as "4".
			RequestUrlData(type + "");
		}else if(type == 5){
			//通卡使用协议
			top_title_tv.setText("深圳通卡使用协议");
			RequestUrlData(type + "");
		}else if(type == 7){
			top_title_tv.setText("充电助手");
			RequestUrlData(type + "");
		}
		
	}

	// 定义回调实体类
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {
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
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
					// Only an empty errorCode loads bizResponse.url; any other value changes
					// nothing and shows no message. A missing key throws JSONException, which is
					// only printed.
					if(obj.getString("errorCode").equals("")){
						JSONObject entity = obj.getJSONObject("bizResponse");
						url = entity.getString("url");
						wv_show.loadUrl(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The page stays blank; only a toast reports the failed request.
			Tools.showToast(WebViewActivity.this, getResources().getString(R.string.request_error_title));
		}
	};
	
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	// 根据类型获取页面地址
	private void RequestUrlData(String type) {
		// The session key is added only when a logged-in user has one. A DataException from
		// sending is printed, and the user sees nothing.
		RQBean_Login title = new RQBean_Login();
		title.setServiceNo("BJ0012");
		title.setCharset("utf-8");
		title.setVersion("V1.0.0");
		
		title.setType(type);
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			title.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getSubmitRequest(this, title, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回 返回上一个界面
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			ExitActivity();
		}
		// Returning false after ExitActivity leaves the key event unconsumed.
		return false;
	}
	@Override
	public void ExitActivity() {
		//网页可后退时先后退，否则关闭页面
		if (wv_show.canGoBack()) {
			// The previous page is served from cache where it can be, and the network is used only
			// when the cache lacks it.
			wv_show.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			wv_show.goBack();
		}else{
			super.ExitActivity();
		}
	}
}
