/*
 * Shows an HTML payment or bank-card page passed in the intent and lets its script call back
 * through a "chargepile" JavaScript bridge. initView sets up the WebView and picks the title from
 * the "type" extra, and initAdapter then loads the HTML. After each page load the page is asked to
 * report its "orderId" field into returnOrderNo. onDestroy passes the captured id on to
 * MyAccountCharge for types 0 and 2, and asks for the bank-card list again for types 1 and 7. Both
 * the back button and the back key ask for confirmation before leaving.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;

public class MyAccountChargeWebView extends BaseActivity {

	/*******    控件     ***********/
	private WebView accout_charge_webview = null;
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;
	private String orderId = null;
	/**
	 * Stays -1 when the intent has no "type" extra; then no title is set and onDestroy only
	 * destroys the WebView.
	 */
	private int type = -1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_accout_charge_webview);
		type = this.getIntent().getIntExtra("type", -1);
		accout_charge_webview = (WebView) this.findViewById(R.id.accout_charge_webview);
		top_title_tv = (TextView) this.findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) this.findViewById(R.id.top_back_btn);
		top_control_btn = (Button) this.findViewById(R.id.top_control_btn);
		WebSettings settings = accout_charge_webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// Registers the activity itself, so page script can call returnApp and returnOrderNo as
		// window.chargepile methods; this needs the JavaScript setting above.
		accout_charge_webview.addJavascriptInterface(MyAccountChargeWebView.this, "chargepile");
		accout_charge_webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时拒绝加载
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every page load, so the page's orderId field is reported again each
				// time.
				accout_charge_webview.loadUrl("javascript:window.chargepile.returnOrderNo(document.getElementById('orderId').value)");
			}
		});
		top_back_btn.setOnClickListener(this);
		top_control_btn.setVisibility(View.GONE);
		if (type == 1 || type == 3 || type == 4) {
			top_title_tv.setText("绑定银行卡");
		} else if (type == 0 || type == 2) {
			top_title_tv.setText("在线充值");
		}
	}

	@JavascriptInterface
	public void returnApp(String chargeId) {
		// Unlike returnOrderNo, this replaces any id already held; finish then leads to onDestroy,
		// which uses it.
		orderId = chargeId;
		finish();
	}

	@JavascriptInterface
	public void returnOrderNo(String orderId) {
		// Keeps the first non-null report; a null report leaves the field null, so a later page
		// can still fill it.
		if (this.orderId == null) {
			this.orderId = orderId;
		}
	}

	@Override
	public void initAdapter() {
		String webView = this.getIntent().getStringExtra("webView");
		accout_charge_webview.loadDataWithBaseURL(null, webView, "text/html", "UTF-8", null);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			showUnBindDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			showUnBindDialog();
		}
		// Does not call super, so the key never closes the screen directly and leaving is left to
		// the dialog.
		return false;
	}

	private void showUnBindDialog() {
		View exitView = LayoutInflater.from(this).inflate(R.layout.exit_sys_layout, null);
		final TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		tv_exit_content.setText("您确定退出当前操作吗 ?");
		tv_complete.setText(this.getResources().getString(R.string.cancel));
		tv_complete.setTextColor(this.getResources().getColor(R.color.darkgray2));
		// The view named tv_cancle gets the commit label and exits, while tv_complete gets the
		// cancel label and only dismisses.
		tv_cancle.setText(this.getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(this.getResources().getColor(R.color.read));
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		// Neither an outside tap nor the back key closes it, so one of the two buttons must be
		// pressed.
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ExitActivity();
			}
		});
		tv_complete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (type == 0 || type == 2) {
			// orderId can still be null here if the page never reported it; types 3 and 4 trigger
			// nothing.
			MyAccountCharge.instance.selectOrderStatus(orderId, "2", true);
		} else if (type == 3 || type == 4) {

		} else if (type == 1 || type == 7) {
			BankCardRecordActivity.instance.RequestBankList();
		}
		accout_charge_webview.destroy();
	}
}
