/*
 * Password change screen that checks the old, new and confirm fields on the device before sending
 * the change through PwdBizHelper. The helper answers through mHandler. Code 6014 saves the new
 * password to preferences and leaves the screen, while 4444 shows a failure toast and keeps the
 * fields for another try. The click listeners are set in initView, so initListener has nothing to
 * do.
 */
package com.elritec.chargepile.controller.activity.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.PwdBizHelper;

/**
 * 修改密码
 * 
 */
public class SettingPayPwdActivity extends BaseActivity {
	private ImageButton top_back_btn = null;// 返回按钮
	private Button confirm_btn = null,top_control_btn;// 确认修改
	private TextView top_title_tv = null;// 标题
	private EditText old_pwd_et, old_newPwd_et, old_confirmNewPwd_et;// 原密码、新密码、确认密码

	private PwdBizHelper bizHelper = null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_set_pay_pwd);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		old_pwd_et = (EditText) findViewById(R.id.old_pwd_et);
		old_newPwd_et = (EditText) findViewById(R.id.old_newPwd_et);
		old_confirmNewPwd_et = (EditText) findViewById(R.id.old_confirmNewPwd_et);
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText("修改密码");
		// The helper gets mHandler, which is the only channel for its success or failure reply.
		bizHelper = new PwdBizHelper(this, mHandler);
		top_back_btn.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {

	}

	/**
	 * 按键监听器
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back_btn://返回
			ExitActivity();
			break;

		case R.id.confirm_btn://提交修改
            // The request is sent only when every local check passes. The values are read from the
            // fields at that moment.
            if(checklogindata()){
            	//原密码   新密码  密码类型
     		   bizHelper.UpdateloginPwdReq(old_pwd_et.getText().toString(),old_newPwd_et.getText().toString(),"1");
            }
			break;
		}
	}

	/**
	 * 本地检查数据
	 */

	private boolean checklogindata() {
		// The checks run in order, and the first failure shows its toast and returns false. For
		// example, an old password of "abc" fails the first pattern check before the new password
		// is examined.
		boolean isok = false;
		if (!Tools.matcher(old_pwd_et.getText().toString())) {//匹配密码 8-32位[数字+字母]
			Tools.showToast(this, "请输入8到32位[数字+字母]的旧密码");

		} else if (!Tools.matcher(old_newPwd_et.getText().toString())) {//匹配密码 8-32位[数字+字母]
			Tools.showToast(this, "请输入8到32位[数字+字母]的新密码");
		} else if (old_pwd_et.getText().toString().equals(old_newPwd_et.getText().toString())) {
			Tools.showToast(this, "新密码不能与旧密码一样");
		} else if (old_confirmNewPwd_et.getText().toString().length() == 0) {
			Tools.showToast(this, "请再次输入新密码");
		} else if (!old_confirmNewPwd_et.getText().toString().equals(old_newPwd_et.getText().toString())) {
			Tools.showToast(this, "两次输入的新密码不一致");
		} else {
			isok = true;
		}
		return isok;
	}
	
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {			
			case 6014://修改成功
				Tools.showToast(SettingPayPwdActivity.this, "密码修改成功");
				// Keeps the stored login password the same as the one just changed on the server,
				// reading it from the new-password field when the reply arrives.
				PreferencesUtils.putString(SettingPayPwdActivity.this,Constr.PREFERENCE_PHONEPWD, 
						old_newPwd_et.getText().toString());
				ExitActivity();
				break;
			// The screen and its fields stay as they are, so the user can submit again without
			// retyping.
			case 4444://修改失败
				Tools.showToast(SettingPayPwdActivity.this, "密码修改失败，请重新提交");
				break;
			}
		};
	};
	
}
