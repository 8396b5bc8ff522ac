/*
 * Shows the carbon account introduction, which the details screen opens for app type "1" users
 * whose account is not open. The top-right button is hidden, back closes the screen, and tapping
 * the ep_iv image passes the activity, 1, the image view and null to
 * PopMenuActivity.popSelectPhoto.
 */
package com.elritec.chargepile.controller.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.home.PopMenuActivity;
import com.elritec.chargepile.controller.core.BaseActivity;

/***
 *	碳账户介绍
 * */
public class CarbonIntegralExplainActivity extends BaseActivity {
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv;
	private ImageView ep_iv=null;
	private PopMenuActivity popMenu=null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_carbonintegral_explain);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		ep_iv = (ImageView) findViewById(R.id.ep_iv);
		// The PopMenuActivity is created with new, not started as a screen. It is used here only
		// to call popSelectPhoto.
		popMenu=new PopMenuActivity();
		top_title_tv.setText("碳账户");

		top_control_btn.setVisibility(View.GONE);

		ep_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popMenu.popSelectPhoto(CarbonIntegralExplainActivity.this,1,ep_iv,null);
			}
		});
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
