/*
 * Lets the user rate and comment on a charge order. initView reads the order number, unit name,
 * stake code and address from the launching Intent, and creates an EvaluationBizHelper tied to
 * mHandler. The submit button calls progressSubmit, which needs an order number and a nonzero star
 * rating before it passes the rating and comment to the helper. The helper answers through
 * mHandler: 6007 returns RESULT_OK and closes the screen, while 4444 shows a failure toast and
 * keeps the input for another try.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.EvaluationBizHelper;

/**
 * 
 * @ClassName: AddMyEvaluationActivity
 * @Description: 添加评价
 */
public class AddMyEvaluationActivity extends BaseActivity {
	// 标头部分
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;
	// 地址、名称、提交按钮
	private TextView add_name_tv = null;
	private TextView add_address_tv = null;
	private Button btn_commit = null;
	// 充电桩星级、评价
	private RatingBar evacharge_star = null;
	private EditText edit_evathing = null;
	//网络处理
	private EvaluationBizHelper evaHelper = null;
	//订单编号
	private String chargeOrderNo = null;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.top_back_btn:
			ExitActivity();
			break;
			
		case R.id.btn_commit:
			progressSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_evaluation);
		chargeOrderNo = getIntent().getStringExtra("chargeOrderNo");
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		add_name_tv = (TextView) findViewById(R.id.add_name_tv);
		add_address_tv = (TextView) findViewById(R.id.add_address_tv);
		evacharge_star = (RatingBar) findViewById(R.id.evacharge_star);
		edit_evathing = (EditText) findViewById(R.id.edit_evathing);
		// The helper gets mHandler, and it posts its success or failure codes back through it.
		evaHelper=new EvaluationBizHelper(this,mHandler);
		top_control_btn.setVisibility(View.GONE);
		// A missing unitName or stakeCode extra is joined into the label as the text "null".
		add_name_tv.setText(getIntent().getStringExtra("unitName")+" (充电口编号: "+getIntent().getStringExtra("stakeCode")+")");
		add_address_tv.setText(getIntent().getStringExtra("unitAddress"));
		top_title_tv.setText(getString(R.string.mycharge_addevaluation_title));
		// ADJUST_PAN shifts the window so the focused comment box stays above the keyboard,
		// without resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  

	}

	/**
	 * 提交评价
	 */
	private void progressSubmit() {
		// With no order number the click does nothing and shows no message.
		if (!StringUtil.isNullOrEmpty(chargeOrderNo)) {
			// The rating is cut down to a whole number. For example, 3.5 stars is sent as "3", and
			// anything below 1 becomes "0".
			String chargeratingStr =Integer.toString((int) evacharge_star.getRating());
			
			// A rating of "0" is refused before any request is made.
			if(chargeratingStr.equals("") || chargeratingStr.equals("0")){
				Tools.showToast(this, "您还没有为星级打分");
				return;
			}
			
			
			// Only the order number, rating and comment carry user input; the other arguments are
			// sent as empty strings.
			evaHelper.AddEvaluationReq(chargeOrderNo, "",
					"", chargeratingStr, "",
					edit_evathing.getText().toString());
		}

	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}
	
	/**
	 * Receives the helper's result codes for this screen.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// 评价成功
			case 6007:
				Tools.showToast(AddMyEvaluationActivity.this, "添加评价成功");
				Intent intent =  new Intent();
				// The empty OK result lets the calling screen know an evaluation was added.
				setResult(RESULT_OK, intent);
				ExitActivity();	//关闭页面
				break;
			// 请求失败
			case 4444:
				Tools.showToast(AddMyEvaluationActivity.this, "评价失败，请重新提交");
				break;
			}
		}
	}; 
}
