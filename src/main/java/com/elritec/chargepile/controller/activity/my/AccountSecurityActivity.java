/*
 * Lists the account-security options and sends each tapped row to a password screen. initView
 * finds the views and calls setContent, which reads the pay-password flag on SysApplication.user.
 * If it is set, the change and recover rows are shown with their divider; otherwise only the
 * set-password row is shown. Each password row opens UpdateLoginPwdActivity with a setType of 1, 2
 * or 3 and request code 2001, 2002 or 2003. onActivityResult redraws the rows only after request
 * 2001 comes back with RESULT_OK.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;

/**
 * 
 * @ClassName: AccountSecurityActivity
 * @Description: 账户安全
 */
public class AccountSecurityActivity extends BaseActivity {
	// 标头部分
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;
	private TextView tv_l_title, rl_setPay_pwd, rl_pay_pwd;
	private View rl_bottom_line = null;
	private TextView rl_findPay_pwd = null;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// This row opens SettingPayPwdActivity without waiting for a result, so nothing is
		// refreshed when that screen closes.
		case R.id.tv_l_title:
			Intent mIntent = new Intent(this, SettingPayPwdActivity.class);
			openActivity(mIntent);
			break;
			
		// setType 1 with request 2001 is the only pair whose result leads setContent to run again.
		case R.id.rl_setPay_pwd:
			mIntent = new Intent(this, UpdateLoginPwdActivity.class);
			mIntent.putExtra("setType",1);
			openActivityForResult(mIntent, 2001);
			break;
		case R.id.rl_pay_pwd:
			mIntent = new Intent(this, UpdateLoginPwdActivity.class);
			mIntent.putExtra("setType", 2);
			openActivityForResult(mIntent, 2002);
			break;
		case R.id.rl_findPay_pwd:
			mIntent = new Intent(this, UpdateLoginPwdActivity.class);
			mIntent.putExtra("setType", 3);
			openActivityForResult(mIntent, 2003);
			break;
		// 返回
		case R.id.top_back_btn:
			ExitActivity();
			break;

		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_account_security);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		tv_l_title = (TextView) findViewById(R.id.tv_l_title);
		rl_setPay_pwd = (TextView) findViewById(R.id.rl_setPay_pwd);
		rl_pay_pwd = (TextView) findViewById(R.id.rl_pay_pwd);
		rl_findPay_pwd = (TextView) findViewById(R.id.rl_findPay_pwd);
		rl_bottom_line = findViewById(R.id.rl_bottom_line);
		
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText(getString(R.string.account_security));
		setContent();

	}

	@Override
	public void initAdapter() {
	
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		tv_l_title.setOnClickListener(this);
		rl_pay_pwd.setOnClickListener(this);
		rl_findPay_pwd.setOnClickListener(this);
		rl_setPay_pwd.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for 2002 and 2003 leave the rows as they are, since those rows only show once a
		// pay password already exists.
		if(requestCode==2001&&resultCode==RESULT_OK ){
			setContent();
			
		}
		 
	}
	
	/**
	 * When SysApplication.user is null nothing changes, and the rows keep the visibility the
	 * layout gives them.
	 */
	public void setContent(){
		if(SysApplication.user!=null){
			// Only the exact string "1" counts as a set pay password. A null or any other value
			// falls to the else branch and shows the set row.
			if("1".equals(SysApplication.user.getIsSetPayPwd())){
				rl_setPay_pwd.setVisibility(View.GONE);
				rl_pay_pwd.setVisibility(View.VISIBLE);
				rl_findPay_pwd.setVisibility(View.VISIBLE);
				rl_bottom_line.setVisibility(View.VISIBLE);
			}else{
				rl_setPay_pwd.setVisibility(View.VISIBLE);
				rl_pay_pwd.setVisibility(View.GONE);
				rl_findPay_pwd.setVisibility(View.GONE);
				rl_bottom_line.setVisibility(View.GONE);
			}
		}
		
	}

}
