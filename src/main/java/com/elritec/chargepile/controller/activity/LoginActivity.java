/*
 * Shows a phone-and-password sign-in screen, checks the input locally and hands the credentials to
 * LoginHelper once Tools.isNetwork returns true. When started with a non-empty "logout" extra, it
 * first clears the session held in SysApplication, disconnects push and blanks the stored password
 * preference. It keeps that extra so processlogin can pick the right LoginHelper flag. The role
 * code in appType comes from the saved preference and flips each time role_tv is tapped; the
 * register button is hidden while role "3" is selected.
 */
package com.elritec.chargepile.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.my.ResetLoginPwdActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.task.PushClient;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.Utils;
import com.elritec.chargepile.utils.commonbiz.LoginHelper;

public class LoginActivity extends Activity implements View.OnClickListener {

	private TextView role_tv = null;
	private Button btn_login = null;
	private Button top_control_btn = null;
	private ImageView eye_pwd_iv = null;
	private TextView tv_fotgot = null;
	private ImageButton top_back_btn = null;
	private EditText edit_phone = null;
	private EditText edit_pwd = null;
	/**
	 * True while the password is masked; each tap on the eye icon flips it.
	 */
	private boolean m_isChecked = true;
	private LoginHelper loginHelper = null;
	/**
	 * Holds the "logout" extra; only the value "1" makes processlogin pass true as LoginHelper's
	 * last argument.
	 */
	private String islogout = "";
	/**
	 * Role code passed to LoginHelper: "1" goes with the personal-user label, "3" with the
	 * enterprise label.
	 */
	private String appType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		btn_login = (Button) findViewById(R.id.btn_login);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		tv_fotgot = (TextView) findViewById(R.id.tv_forget_pwd);
		role_tv = (TextView) findViewById(R.id.role_tv);
		edit_phone = (EditText) findViewById(R.id.input_uname);
		edit_pwd = (EditText) findViewById(R.id.input_pwd);
		eye_pwd_iv = (ImageView) findViewById(R.id.eye_pwd_iv);

		// Runs only when the caller supplied a logout marker, for example MainActivity.ExitSystem
		// sending "1".
		if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("logout"))) {
			SysApplication.isLogin = false;
			SysApplication.user = null;
			SysApplication.finishall();
			PushClient.disConnected();
			SysApplication.mContext.SetPushStatus(false);
			// Clears only the stored phone/password preference; the saved phone name read below is
			// left as is.
			PreferencesUtils.putString(this, Constr.PREFERENCE_PHONEPWD, "");
			islogout = getIntent().getStringExtra("logout");
		}

		// Limits the characters the password field accepts to those allowed by the listener Utils
		// supplies.
		edit_pwd.setKeyListener(Utils.getDigitsKeyListener(this));
		btn_login.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
		tv_fotgot.setOnClickListener(this);
		top_back_btn.setOnClickListener(this);
		eye_pwd_iv.setOnClickListener(this);
		role_tv.setOnClickListener(this);

		// Prefills the last saved phone and puts the cursor after it, so typing appends.
		edit_phone.setText(PreferencesUtils.getString(this, Constr.PREFERENCE_PHONENAME, ""));
		edit_phone.setSelection(edit_phone.getText().toString().length());
		// Only a saved type of exactly "3" switches to enterprise mode; an empty or other value
		// keeps the default "1" with registration visible.
		if (!StringUtil.isNullOrEmpty(PreferencesUtils.getString(this, Constr.PREFERENCE_APPTYPE, ""))) {
			if ("3".equals(PreferencesUtils.getString(this, Constr.PREFERENCE_APPTYPE, ""))) {
				appType = "3";
				role_tv.setText("企业用户");
				top_control_btn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			setResult(RESULT_OK, intent);
			break;
		case R.id.eye_pwd_iv:
			// Alternates between plain-text and masked display and swaps the eye icon to match.
			if (m_isChecked) {
				edit_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eye_pwd_iv.setImageResource(R.drawable.icn_eye_on);
				m_isChecked = false;
			} else {
				edit_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				m_isChecked = true;
				eye_pwd_iv.setImageResource(R.drawable.icn_eye_off);
			}
			// Moves the cursor back to the end after the display mode changes, so further typing
			// appends.
			Editable etext = edit_pwd.getText();
			Selection.setSelection(etext, etext.length());
			break;
		case R.id.role_tv:
			// Toggles the role; the enterprise role hides the register button, and the personal
			// role shows it again.
			if (appType.equals("1")) {
				role_tv.setText("企业用户");
				appType = "3";
				top_control_btn.setVisibility(View.GONE);
			} else {
				role_tv.setText("个人用户");
				appType = "1";
				top_control_btn.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.btn_login:
			processlogin();
			break;
		case R.id.tv_forget_pwd:
			Intent it = new Intent(this, ResetLoginPwdActivity.class);
			startActivity(it);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.top_control_btn:
			Intent it1 = new Intent(this, RegeditActivity.class);
			// Request code 1000 is the one onActivityResult checks to close this screen after a
			// successful registration.
			startActivityForResult(it1, 1000);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, or any other request code, leaves this screen open.
		if (RESULT_OK == resultCode) {
			if (requestCode == 1000) {
				finish();
			}
		}
	}

	/**
	 * Stops quietly if validation fails (checklogindata has already shown a toast) or if
	 * Tools.isNetwork returns false.
	 */
	private void processlogin() {
		if (checklogindata()) {
			if (Tools.isNetwork(this, true)) {
				String in_phone = edit_phone.getText().toString();
				String in_pwd = edit_pwd.getText().toString();
				// Only the string "1" selects the true final flag; the empty default or any other
				// value selects false.
				if ("1".equals(islogout))
				{
					loginHelper = new LoginHelper(this, in_phone, in_pwd, appType, true, true);
					loginHelper.processlogin(true);
				} else {
					loginHelper = new LoginHelper(this, in_phone, in_pwd, appType, true, false);
					loginHelper.processlogin(true);
				}
			}
		}
	}

	/**
	 * The password is checked only after the phone passes, so at most one toast appears; an
	 * invalid phone with an empty password shows only the phone message.
	 */
	private Boolean checklogindata() {
		Boolean b = true;

		if (!Tools.isMobile(edit_phone.getText().toString())) {
			Tools.showToast(this, "请输入11位的正确手机号码");
			b = false;
		} else if (!Tools.matcher(edit_pwd.getText().toString())) {
			Tools.showToast(this, "请输入8到32位[数字+字母]的密码");
			b = false;
		}

		return b;
	}

	/**
	 * Public so other code can close this screen with the left-slide animation; the back button
	 * uses it too.
	 */
	public void ExitActivity() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
