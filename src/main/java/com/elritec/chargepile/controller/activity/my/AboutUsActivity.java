/*
 * Shows the about-us screen. initView inflates the layout, finds the shared header views, sets the
 * title and hides the header's control button. initListener wires only the back button, so onClick
 * reacts to that one id and closes the screen through ExitActivity.
 */
package com.elritec.chargepile.controller.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;

/**
 * 
 * @ClassName: AboutUsActivity
 * @Description: 关于我们
 */
public class AboutUsActivity extends BaseActivity {
	// 标头部分
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.top_back_btn:
			ExitActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_aboutus);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		top_title_tv.setText("关于我们");
		// The header is shared with other screens, but this page has no action for its right-hand
		// button.
		top_control_btn.setVisibility(View.GONE);
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
	}

}
