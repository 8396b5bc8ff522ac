/*
 * Lets a user pick one or more fault reasons from a grid and submit them for a charging stake.
 * initView reads the "type" and stake code extras and asks ReasonBizHelper for the reason list.
 * Replies come back through mHandler, which fills the grid and marks the list as loaded. Until
 * that flag is set, the commit button only retries the list request; after that, for type 0, it
 * joins the selected codes and sends them through OpinionBizHelper, and the success message closes
 * the screen.
 */
package com.elritec.chargepile.controller.activity.discovery;

import android.content.Intent;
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
import com.elritec.chargepile.model.adapter.ComplainReasonAdapter;
import com.elritec.chargepile.model.bean.RSBean_Reason;
import com.elritec.chargepile.utils.ScreenUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.OpinionBizHelper;
import com.elritec.chargepile.utils.commonbiz.ReasonBizHelper;
import com.elritec.chargepile.widget.MyGridView;

import java.util.List;

public class SuggestionActivity extends BaseActivity {

	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;
	private Button btn_commit;
	private EditText s_number_et=null;
	private ReasonBizHelper bizHelper;

	private MyGridView  gv_reason;
	private ComplainReasonAdapter madapter=null;
	private List<RSBean_Reason> other_reasons=null;

	/**
	 * Set only when message 6006 delivers a reason list; until then the commit button re-requests
	 * the list instead of submitting.
	 */
	private boolean isRequestReason= false;
	/**
	 * Stays -1 when the caller passes no "type" extra; only 0 leads to a submission in onClick.
	 */
	private int type=-1;
	private OpinionBizHelper addbizHelper;
	private String m_stakeCode=null;

	private static final int MSG_GETSTATION = 11;

	@Override
	public void initView() {
		setContentView(R.layout.activity_suggestion);
		type=getIntent().getIntExtra("type", -1);
		m_stakeCode=getIntent().getStringExtra("m_stakeCode");
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		gv_reason= (MyGridView) findViewById(R.id.gv_reason);
		btn_commit= (Button)findViewById(R.id.btn_commit);
		s_number_et=(EditText)findViewById(R.id.s_number_et);
		// mHandler is a field initializer, so it already exists when initView runs; both helpers
		// report their results back through it.
		bizHelper = new ReasonBizHelper(this, mHandler);
		addbizHelper=new OpinionBizHelper(this, mHandler);
		top_control_btn.setVisibility(View.GONE);
		// Both branches request the same reason list; type 0 also shows its own title and
		// pre-fills the stake code field from the "stakeCode" extra.
		if(type==0){
			top_title_tv.setText("报故障");
			s_number_et.setText(getIntent().getStringExtra("stakeCode"));
			//先请求新故障类型
			bizHelper.OpinionReasonReq();
		}else{
			top_title_tv.setText(getString(R.string.suggestion_title));
			//请求投诉建议
			bizHelper.OpinionReasonReq();
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
			
		case R.id.btn_commit:
			// A tap before the reason list has arrived, for example after a failed load, just
			// retries the request and returns.
			if(!isRequestReason){
				bizHelper.OpinionReasonReq();
				return;
			}
			switch (type) {
			case 0://报故障
				progressOperaterOpinion();
				break;
			}
			break;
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

	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 6006:// 故障原因列表
				// The instanceof check covers only the List itself; its elements are cast to
				// RSBean_Reason unchecked.
				if(msg.obj instanceof List<?>){
					other_reasons=(List<RSBean_Reason>) msg.obj;
					madapter=new ComplainReasonAdapter(other_reasons, SuggestionActivity.this);
					gv_reason.setAdapter(madapter);
					// Runs after setAdapter, so it works on the newly attached reason items, with
					// 2 passed as its second argument.
					ScreenUtils.setGridViewHeightBasedOnChildren(gv_reason, 2);
					isRequestReason=true;
				}
				break;
			// Success reply to the AddOperaterReq call made in progressOperaterOpinion.
			case 6007:// 提交成功
				Tools.showToast(SuggestionActivity.this, "谢谢支持，我们也将努力提供更好的服务!");
				ExitActivity();
				break;
			}
		};
		
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either of the two Constr request codes, returning with RESULT_OK, posts MSG_GETSTATION
		// to mHandler; other results are ignored.
		if (requestCode  == Constr.INTENT_COMPLAIN_STATION && resultCode == RESULT_OK) 
		{ 	
			mHandler.sendEmptyMessage(MSG_GETSTATION);
		}
		
		if(requestCode  == Constr.INTENT_COMPLAIN_STATION_KEYWORD && resultCode == RESULT_OK)
		{
			mHandler.sendEmptyMessage(MSG_GETSTATION);
		}
	}

	/**
	 * 
	 * 功能:提交所选的故障原因
	 */
	private void progressOperaterOpinion() {
		
		// Builds a "|"-separated list of the selected codes in adapter order, e.g. selections 4,
		// 9, 12 give "4|9|12", while a single selection gives just that code with no separator.
		String tempStr="";
		if(madapter!=null){
			for (int i = 0; i < madapter.getSelectcode().size(); i++) {
				if(i==0){
					tempStr+=madapter.getSelectcode().get(i).toString();
				}else{
					tempStr+="|"+madapter.getSelectcode().get(i).toString();
				}
			}
					
		}
		// Empty when no adapter exists yet or nothing is selected, in which case only the toast is
		// shown and no request is sent.
		if(StringUtil.isNullOrEmpty(tempStr))
		{
			Tools.showToast(this, "请选择故障原因");
			return;

		}
		
		else
		{
			// The stake code sent is the current text of the stake code field, which starts with
			// the "stakeCode" extra and may be edited.
			addbizHelper.AddOperaterReq(s_number_et.getText().toString(), tempStr, "", "3");
		}
	}
}
