/*
 * Registers a new account from a phone number, SMS code and password, then logs straight in with
 * the same credentials. Control runs from the get-code tap through getVCode and VcodeCallBack,
 * which arms the resend countdown and sets isSendMsg. The register tap runs checkregisterdata,
 * then register, then RegisterCallBack. On success tologin reuses the phone and password captured
 * in register. submitCallBack then stores the session and preferences and opens MainActivity.
 */
package com.elritec.chargepile.controller.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.RQBean_Register;
import com.elritec.chargepile.model.bean.RQBean_SendEMS;
import com.elritec.chargepile.model.bean.User;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.DeviceUtil;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.Utils;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.WhewView;

public class RegeditActivity extends BaseActivity {


	private TextView tv_getcode;
	private Button top_control_btn = null;
	private ImageButton top_back_btn = null;
	private ImageView eye_pwd_iv =null;
	private TextView top_title_tv;
	private TextView tv_register;
	private TextView tv_agreement = null;
	private TextView tv_haveccount,tv_gologin;
	private CheckBox register_agreement_cb = null;
	private EditText edit_phone,edit_code,edit_loginpwd;
	private DialogLoading dialogs = null;
	/**
	 * Built in initView and started only after the server accepts a code request; it re-enables
	 * tv_getcode when it finishes.
	 */
	private CountDownTimer sendCountDown = null;
	private WhewView condition_wv;
	/**
	 * Copied from the register request in register() and read later by tologin and submitCallBack,
	 * so they must be set before the login request is built.
	 */
	private String m_regphone;
	private String m_regpwd;
	
	/**
	 * True while the password is masked; each tap on eye_pwd_iv flips it along with the
	 * transformation method and icon.
	 */
	private Boolean m_isChecked = true;
	
	/**
	 * Set only when a code request succeeds and never cleared, so one successful send satisfies
	 * checkregisterdata for the rest of this activity's life.
	 */
	private boolean isSendMsg = false;

	private static final int MSG_TICK = 81;
	private static final int MSG_STOP = 82;
	@Override
	public void initView() {
		setContentView(R.layout.activity_newreg);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		eye_pwd_iv = (ImageView)findViewById(R.id.eye_pwd_iv);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		tv_register = (TextView) findViewById(R.id.tv_register);
		register_agreement_cb = (CheckBox) findViewById(R.id.register_agreement_cb);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		
		condition_wv = (WhewView) findViewById(R.id.condition_wv);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_loginpwd =  (EditText)findViewById(R.id.edit_pwd);
		tv_haveccount = (TextView) findViewById(R.id.tv_bottom_haveaccount);
		tv_gologin = (TextView) findViewById(R.id.tv_bottom_gologin);
		
		dialogs = new DialogLoading(this, R.style.dialog);
		top_title_tv.setText("注册");
		// Runs for 60 seconds with a 1 ms tick interval, so the label is rewritten far more often
		// than its whole-second value changes.
		sendCountDown = new CountDownTimer(60000, 1) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division gives whole seconds left, e.g. 59999 ms shows 59s and 999 ms
				// shows 0s.
				tv_getcode.setText((millisUntilFinished / 1000)+"s重发");
			}
			@Override
			public void onFinish() {
				// Restores the state that VcodeCallBack changed (enabled, normal background) so
				// the user can request a code again.
				tv_getcode.setEnabled(true);
				tv_getcode.setBackgroundResource(R.drawable.register_submit_btn);
				tv_getcode.setText("再次获取");
			}
		};
		// Limits which characters the password field accepts to the key listener from Utils.
		edit_loginpwd.setKeyListener(Utils.getDigitsKeyListener(this));
		top_control_btn.setVisibility(View.GONE);
	}

	@Override
	public void initAdapter() {
		

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_haveccount.setOnClickListener(this);
		tv_gologin.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		eye_pwd_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.eye_pwd_iv:
			if (m_isChecked) {
				edit_loginpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eye_pwd_iv.setImageResource(R.drawable.icn_eye_on);
				m_isChecked = false;
			} else {
				edit_loginpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				m_isChecked = true;
				eye_pwd_iv.setImageResource(R.drawable.icn_eye_off);
			}
			// Changing the transformation method can move the cursor, so it is put back at the end
			// of the password text.
			Editable etext = edit_loginpwd.getText();
			Selection.setSelection(etext, etext.length());
			break;
		case R.id.tv_getcode:
			getVCode();
			break;
		case R.id.tv_register:
			register();
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent(this, WebViewActivity.class );  
	        intent.putExtra("type",4);
			openActivity(intent);
			break;
		// Both bottom links just finish this screen and return to whatever started it.
		case R.id.tv_bottom_haveaccount:
			
			finish();
			break;
		case R.id.tv_bottom_gologin:
			finish();
			break;
		}
	}
	
	/**
	 * Only the phone format is checked before a code is requested; Tools.isMobile decides validity
	 * and a toast explains a rejection.
	 */
	private Boolean checkVcodedata(){
		Boolean b = true;
		if(!Tools.isMobile(edit_phone.getText().toString())){
			Tools.showToast(RegeditActivity.this, "请输入11位的正确手机号码");
			b = false;
		}
		return b;
	}
	
	
	
	/**
	 * Builds the SMS-code request; the service number, version, biz type and app type are fixed
	 * values and only the mobile comes from input.
	 */
	private RQBean_SendEMS loadRQBean(){
		RQBean_SendEMS b = new RQBean_SendEMS();
		b.setServiceNo("BM0009");
		b.setCharset("utf-8");
		b.setVersion("V1.0.0");
		b.setMobile(edit_phone.getText().toString());
		b.setBizType("1");
		b.setAppType("1");
		return b;
	}

	
	/**
	 * A DataException from SendRequest is only printed, so the user sees no message when the
	 * request cannot be submitted.
	 */
	private void getVCode(){
		if (checkVcodedata()) {
			RQBean_SendEMS entity = loadRQBean();
			try {
				SendRequest.getSubmitRequest(RegeditActivity.this, entity, VcodeCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	/**
	 * 获取验证码回调
	 */
	RequestCallBack<String> VcodeCallBack = new RequestCallBack<String>(){

		@Override
		public void onStart() {
			
			dialogs.show();
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		
		}
		// The button lockout and countdown start only when rs_result is 1; any other result or a
		// parse exception leaves the button enabled.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult basereuslt = HttpResponUtils.HandlerResp(
							RegeditActivity.this, result, null);
					if (basereuslt.getRs_result() == 1) {
						Tools.showToast(RegeditActivity.this,"验证码已发送至指定手机，请注意查收");
						isSendMsg = true;
						tv_getcode.setEnabled(false);
						tv_getcode.setBackgroundResource(R.drawable.code_not_available);
						sendCountDown.start();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			// The dialog shown in onStart is dismissed on failure as well as success, so it never
			// stays open after either callback.
			dialogs.dismiss();
			Tools.showToast(RegeditActivity.this,getResources().getString(R.string.request_error_title));
		}
	};
	
	/**
	 * The phone and password are captured from the built request, not re-read from the fields, so
	 * tologin logs in with exactly what was registered.
	 */
	private void register(){
		if (checkregisterdata()) {
			RQBean_Register entity = loadReisterRQBean();
			m_regphone = entity.getLoginAccount();
			m_regpwd = entity.getLoginPassword();
			try {
				SendRequest.getSubmitRequest(RegeditActivity.this, entity, RegisterCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
			
		}
	}
	/**
	 * 注册回调
	 */
	RequestCallBack<String> RegisterCallBack = new RequestCallBack<String>(){

		@Override
		public void onStart() {
			dialogs.show();
			
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}
		// Only an rs_result of 1 moves on to tologin; otherwise the user stays on this screen to
		// correct the input.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult basereuslt = HttpResponUtils.HandlerResp(
							RegeditActivity.this, result, null);
					if (basereuslt.getRs_result() == 1) {
						Tools.showToast(RegeditActivity.this,"注册成功");
						tologin();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(RegeditActivity.this,getResources().getString(R.string.request_error_title));
		}
	};
	/**
	 * Checks run in order and stop at the first failure, so only one toast appears per tap. The
	 * code check is length only: any six characters pass. Tools.matcher decides the password rule.
	 */
	private Boolean checkregisterdata(){
		Boolean b = true;
		if(!Tools.isMobile(edit_phone.getText().toString())){
			Tools.showToast(RegeditActivity.this, "请输入11位的正确手机号码");
			return false;
		}
		if(!isSendMsg){
			Tools.showToast(RegeditActivity.this, "请获取短信验证码");
			return false;
		}
		if(edit_code.getText().toString().length()!=6){
			Tools.showToast(RegeditActivity.this, "请输入6位数字的短信验证码");
			return false;
		}
		
		if(!Tools.matcher(edit_loginpwd.getText().toString())){
			Tools.showToast(RegeditActivity.this, "请输入8到32位[数字+字母]的密码");
			return false;
		}
		// Registration is refused until the agreement box is ticked, even if every field is valid.
		if (!register_agreement_cb.isChecked()) {
			Toast.makeText(RegeditActivity.this, "请同意U享充电用户协议", Toast.LENGTH_SHORT).show();
			return false;
		}
		return b;
	}
	/**
	 * Builds the registration request with fixed service values plus the phone, code and password
	 * as typed.
	 */
	private RQBean_Register loadReisterRQBean(){
		RQBean_Register b = new RQBean_Register();
		b.setServiceNo("BM0002");
		b.setCharset("utf-8");
		b.setVersion("V1.0.0");
		b.setAppType("1");
		b.setLoginAccount(edit_phone.getText().toString());
		b.setVerifyCode(edit_code.getText().toString());
		b.setLoginPassword(edit_loginpwd.getText().toString());
		return b;
	}	
	
	
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case MSG_STOP:
				condition_wv.stop();
				mHandler.removeMessages(MSG_TICK);
				condition_wv.setVisibility(View.GONE);
				register();
				break;
			case MSG_TICK:
				mHandler.sendEmptyMessageDelayed(MSG_STOP, 1000);
				break;
			}
		}
	};
	
	/**
	 * Handles the automatic login after registration; its result is parsed into a User rather than
	 * a plain result.
	 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

	@Override
	public void onStart() {
		dialogs.show();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dialogs.dismiss();
		if (responseInfo != null) {
			String result = responseInfo.result.toString();
			try {
				BaseResult basereuslt = HttpResponUtils.HandlerObjectResp(
						RegeditActivity.this, result, User.class);
				if (basereuslt.getRs_result() == 1) {
					User retUser = (User) basereuslt.getEntity();
					// The logged-in state is held in static fields on SysApplication, so other
					// screens can read it as soon as this activity exits.
					SysApplication.isLogin = true;
					SysApplication.user = retUser;
					SysApplication.allowReloadcarlist = true;
					// Saves the phone and password used in register() so they stay in the
					// preferences for later reads, along with the app type and the push id
					// returned by the server.
					PreferencesUtils.putString(RegeditActivity.this, Constr.PREFERENCE_PHONENAME, m_regphone);
					PreferencesUtils.putString(RegeditActivity.this, Constr.PREFERENCE_PHONEPWD, m_regpwd);
					PreferencesUtils.putString(RegeditActivity.this, Constr.PREFERENCE_APPTYPE, "1");
					PreferencesUtils.putString(RegeditActivity.this, "pushid", retUser.getPushId());
					PreferencesUtils.putString(RegeditActivity.this, "Sys_onSaveInstanceState", "0");
					Intent regok_intent = new Intent();
					// RESULT_OK tells the starting activity that registration ended in a login
					// before MainActivity is opened.
					setResult(RESULT_OK, regok_intent);
					Intent intent = new Intent(RegeditActivity.this, MainActivity.class);
					openActivity(intent);
					ExitActivity();
				}else{
					ExitActivity();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ExitActivity();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On network failure the screen is closed first and the toast is shown afterwards.
		dialogs.dismiss();
		ExitActivity();
		Tools.showToast(RegeditActivity.this,getResources().getString(R.string.request_error_title));
	}
	};
	
	/**
	 * Reuses m_regphone and m_regpwd from register(), so it must only run after a registration
	 * request was built. Device IMEI, model and version name come from DeviceUtil and Build.
	 */
	public void tologin(){
		DeviceUtil mydevice = DeviceUtil.init(this);
		
		RQBean_Login b = new RQBean_Login();
		b.setServiceNo("BM0001");
		b.setCharset("utf-8");
		b.setVersion("V1.0.0");
		b.setAppType("1");
		b.setLoginAccount(m_regphone);
		b.setPassword(m_regpwd);
		b.setImei(mydevice.imei);
		b.setMobileType(Build.MODEL);
		b.setOsType(mydevice.versionname);

		try {
			SendRequest.getSubmitRequest(RegeditActivity.this, b, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

}
