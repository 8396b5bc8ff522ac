/*
 * Reports a charging card lost once the user has typed a pay password of six or more characters.
 * The card number comes from the launching intent's "CardNo" extra. The watcher added in
 * initAdapter hides the keyboard, sends service BM0039 with the password and card number, and
 * clears the field. submitCallBack shows a loading dialog created on first use. On success it
 * finishes the activity; on a failed result it shows the returned entity text in a toast.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.CharginModeBean;
import com.elritec.chargepile.model.bean.RQBean_ChargeCardBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.PasswordInputView2;

/**
 * 挂失界面
 */
public class MyChargeCardManagerActivity extends BaseActivity {
	/**
	 * Latest text reported by onTextChanged, which TextWatcher calls before afterTextChanged, so
	 * the read there sees the current input.
	 */
	private CharSequence temp;

	/** 返回 */
	private RelativeLayout rl_header_left;
	/** 输入密码 */
	private PasswordInputView2 charge_card_edit_paypwd;
	/** 标题 */
	private TextView tv_top_title;
	/** 交易动画 */
	private DialogLoading dialogs;
	
	private String phoneNumberl;


	@Override
	public void initView() {
		setContentView(R.layout.activity_charge_card_manager);
		charge_card_edit_paypwd = (PasswordInputView2) findViewById(R.id.charge_card_edit_paypwd);
		
		rl_header_left = (RelativeLayout)findViewById(R.id.rl_header_left);
		tv_top_title = (TextView)findViewById(R.id.tv_top_title);
		tv_top_title.setText("挂失充电卡");
		// The card number to report lost, sent as cardNo by rqServer.
		phoneNumberl = getIntent().getStringExtra("CardNo");
		
		charge_card_edit_paypwd.setFocusable(true);
		// 打开软键盘
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so the password can be typed at once.
		inputManager.toggleSoftInput(0,
		InputMethodManager.SHOW_FORCED);
		
		charge_card_edit_paypwd.requestFocus();

		
	}

	@Override
	public void initAdapter() {
		charge_card_edit_paypwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				String pwd = temp.toString();
				//当密码长度达到6位调用接口验证
				if (pwd.length() >= 6) {
		               InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		               imm.hideSoftInputFromWindow(MyChargeCardManagerActivity.this.getCurrentFocus().getWindowToken(), 
		               InputMethodManager.HIDE_NOT_ALWAYS);
		               //调用接口挂失
		               sendDataServer(pwd);
		               //清空密码输入
		               charge_card_edit_paypwd.setText("");
				     }
			

			}

		});
	}

	@Override
	public void initListener() {
		

		rl_header_left.setOnClickListener(this);

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_header_left:
			
			//点击返回键直接销毁当前界面
			Toast.makeText(MyChargeCardManagerActivity.this, "挂失操作取消", Toast.LENGTH_LONG).show();
			finish();
		

			break;
		}

	}
	/** 请求挂失接口的数据 */
	private void sendDataServer(String payPassword) {
		RQBean_ChargeCardBean entity = rqServer(payPassword);

		try {
			SendRequest.getSubmitRequest(this, entity, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}

	}
	
	private RQBean_ChargeCardBean rqServer(String payPassword) {
		RQBean_ChargeCardBean bean = new RQBean_ChargeCardBean();
		bean.setServiceNo("BM0039");//挂失充电卡
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The if guards only setSessionKey; the password and card number below are always set.
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null)
			bean.setSessionKey(SysApplication.user.getSessionKey());
			bean.setPayPassword(payPassword);
			bean.setCardNo(phoneNumberl);
		return bean;
	}
	/** 回调处理 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			// The dialog is created on the first request and reused afterwards, which is why
			// onFailure checks for null.
			if (dialogs == null) {
				dialogs = new DialogLoading(
						MyChargeCardManagerActivity.this, R.style.dialog);
			}
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {

			if (dialogs.isShowing()) {
				dialogs.dismiss();
			}

			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				Log.d("devtag", "+++++++submitPayCallBack......" + result);
				try {
					// The reply is parsed as a single object; when rs_result is not 1, the entity
					// is shown as text, so it is expected to hold the server's message.
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							MyChargeCardManagerActivity.this, result, CharginModeBean.class);
					if (base.getRs_result() == 1) {
						
						Toast.makeText(MyChargeCardManagerActivity.this, "挂失成功", Toast.LENGTH_LONG).show();
						//当充电卡挂失成功将当前界面销毁
						MyChargeCardManagerActivity.this.finish();
					} 
					else {
						// The activity stays open after a failed result, so the user can type the
						// password again.
						Toast.makeText(MyChargeCardManagerActivity.this, base.getEntity().toString(), Toast.LENGTH_LONG).show();
					}
					
				} catch (Exception e) {
					Log.d("devtag", "+++++++支付submitCallBack....."
							+ "xception." + e.toString());
				}

			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Only the dialog is closed on a network failure; no message is shown and the screen
			// stays open.
			if (dialogs != null && dialogs.isShowing()) {
				dialogs.dismiss();
			}
		}
	};

}
