/*
 * Shows the help text about carbon points, opened from the details screen's top-right button
 * before the account is open. App type "1" keeps the layout's own text, and any other app type
 * gets the enterprise instructions instead. Only the back button is wired, and it closes the
 * screen.
 */
package com.elritec.chargepile.controller.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;

/***
 *	帮助
 * */
public class CarbonIntegralHelpActivity extends BaseActivity {
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;
	private TextView help_centent_tv = null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_carbonintegral_help);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		help_centent_tv  = (TextView) findViewById(R.id.help_centent_tv);

		top_title_tv.setText("关于碳积分");

		top_control_btn.setVisibility(View.GONE);
		// Any app type other than "1" replaces the layout text with the enterprise instructions.
		if(!"1".equals(SysApplication.user.getAppType())){//企业用户
			help_centent_tv.setText("登录企业用户管理平台提交相应资料申请认证，审核通过后即可开通账户，满足条件同时将获得碳积分。");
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
		switch (v.getId()) {
			case R.id.top_back_btn:
				ExitActivity();
				break;
		}
	}
}
