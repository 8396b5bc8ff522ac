/*
 * Handles a forgotten login password in two steps: the user enters a phone number and requests an
 * SMS code with PwdBizHelper.getVCode, then submits the code and a new password with
 * UpdateloginPwdReq. PwdBizHelper answers through mHandler. Message 6039 marks the code as sent
 * and starts a 60-second resend countdown, 6014 reports success and closes the screen, and 4444
 * shows a request error. role_tv switches appType between 1 and 3, which goes into both requests,
 * and resets the code state. checkData must pass before the submit request is sent.
 */
package com.elritec.chargepile.controller.activity.my;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.Utils;
import com.elritec.chargepile.utils.commonbiz.PwdBizHelper;

public class ResetLoginPwdActivity extends BaseActivity{

	private TextView role_tv = null;
	private EditText edit_newreset_phone = null,edit_code = null,ed_new_pwd = null;
	private Button next_btn = null,top_control_btn = null;
	private ImageButton top_back_btn = null;
	private PwdBizHelper bizHelper = null;

	private TextView tv_getcode = null,top_title_tv = null;
	private CountDownTimer sendCountDown = null;
	/**
	 * Becomes true only after a 6039 reply; checkData blocks submission until then, and switching
	 * role clears it.
	 */
	private boolean isSendMsg = false;
	/**
	 * Follows the role label: showing "企业用户" gives 3 and showing "个人用户" gives 1.
	 */
	private int appType = 1;
	
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg){
			switch (msg.what){
			case 6014:
				Tools.showToast(ResetLoginPwdActivity.this, "修改登录密码成功");
				ExitActivity();
				break;
			case 6039:
				isSendMsg = true;
				tv_getcode.setBackgroundResource(R.drawable.code_not_available);
				tv_getcode.setEnabled(false);
				sendCountDown.start();
				break;
			case 4444:
				Tools.showToast(ResetLoginPwdActivity.this, getResources().getString(R.string.request_error_title));
				break;
				
			}
		}
	};
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_newreset_login_pwd);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		
		next_btn = (Button) findViewById(R.id.next_btn);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_newreset_phone = (EditText) findViewById(R.id.edit_newreset_phone);
		ed_new_pwd = (EditText) findViewById(R.id.ed_new_pwd);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		role_tv = (TextView) findViewById(R.id.role_tv);
		
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText("忘记密码");
		// The password field accepts only keys allowed by Utils.getDigitsKeyListener.
		ed_new_pwd.setKeyListener(Utils.getDigitsKeyListener(ResetLoginPwdActivity.this));
		bizHelper = new PwdBizHelper(ResetLoginPwdActivity.this, mHandler);
		// Counts down 60000 ms; each tick shows whole seconds left, so 42500 ms displays "42s重发".
		sendCountDown = new CountDownTimer(60000, 1) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv_getcode.setText(millisUntilFinished / 1000 + "s重发");
			}

			@Override
			public void onFinish() {
				tv_getcode.setEnabled(true);
				tv_getcode.setBackgroundResource(R.drawable.register_submit_btn);
				// The label becomes "再次获取" only if it no longer shows the initial reg_getcode
				// text, so a reset before any send keeps the original label.
				if (!tv_getcode.getText().toString().equals(getResources().getString(R.string.reg_getcode))) {
					tv_getcode.setText("再次获取");
				}
			}
		};
	}

	@Override
	public void initAdapter() {
		
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		role_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_back_btn:
				finish();
				break;
			case R.id.role_tv:
				isSendMsg = false;
				edit_code.setText("");
				// cancel alone does not run onFinish, so onFinish is called directly to re-enable
				// the code button at once when the role changes.
				sendCountDown.cancel();
				sendCountDown.onFinish();
				if(role_tv.getText().toString().equals("个人用户")){
					appType = 3;
					role_tv.setText("企业用户");
				}else{
					appType = 1;
					role_tv.setText("个人用户");
				}
			break;
			case R.id.tv_getcode:
				if (!Tools.isMobile(edit_newreset_phone.getText().toString())) {
					Tools.showToast(this, "请输入11位的正确手机号码");
					return;
				}
				// The number is validated before a code is requested, and the current appType is
				// sent as a string.
				bizHelper.getVCode(edit_newreset_phone.getText().toString(), 2, appType+"");
				break;
			case R.id.next_btn:
				progressCheckVcode();
				break;
		}
	}
	
	private void progressCheckVcode(){
		if (checkData()) {
			// Phone, code and appType are joined with "-", so code 123456 with appType 3 sends the
			// phone followed by "-123456-3".
			bizHelper.UpdateloginPwdReq(edit_newreset_phone.getText().toString()+"-"+edit_code.getText().toString()+"-"+appType, ed_new_pwd.getText().toString(), "3");
		}
	}

	/**
	 * Checks run in order and the first failure shows its toast: a valid phone, a code already
	 * requested, a code exactly 6 characters long (only length is checked), and a password
	 * accepted by Tools.matcher.
	 */
	private boolean checkData() {

		boolean result = false;
		if (!Tools.isMobile(edit_newreset_phone.getText().toString())) {
			Tools.showToast(this, "请输入11位的正确手机号码");
			return result;
		}
		if (!isSendMsg) {
			Tools.showToast(this, "请获取短信验证码");
			return result;
		}
		if (edit_code.getText().toString().length() != 6) {
			Tools.showToast(this, "请输入6位数字的短信验证码");
			return result;
		}
		if (!Tools.matcher(ed_new_pwd.getText().toString())) {
			Tools.showToast(this, "请输入8到32位[数字+字母]的新密码");
			return result;
		}
		result = true;
		return result;
	}


}
