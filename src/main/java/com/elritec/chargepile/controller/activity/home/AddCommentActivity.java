/*
 * Posts a user comment for the charging station whose unit id arrives in the "m_unitid" extra. The
 * add button checks login first, sending a user who is not logged in to LoginActivity and leaving
 * this screen open. It then rejects blank text and sends the comment through OpinionBizHelper. The
 * success message 6007 arrives on mHandler, which sets RESULT_OK for the caller and closes the
 * screen.
 */
package com.elritec.chargepile.controller.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.OpinionBizHelper;

/**
 * 
 * 功能：发表评论
 */
public class AddCommentActivity extends BaseActivity{
	private ImageButton top_back_btn = null;//返回
	private Button top_control_btn,comment_add_btn = null;
	private TextView top_title_tv = null;
	
	private EditText comment_content_et = null;
	private OpinionBizHelper bizHelper = null;
	
	/**
	 * 充电站Unitid
	 */
	private String  m_unitid=null;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.comment_add_btn:
			if(SysApplication.isLogin){
				// The blank check uses the trimmed text, but the untrimmed text is what gets sent.
				if(comment_content_et.getText().toString().trim().length() == 0){
					Tools.showToast(this,"请输入50个字以内的评论内容");
					return;
				}
				// The comment text goes in the third argument with type "2"; the second argument,
				// which carries reason codes for fault reports, stays empty.
				bizHelper.AddOperaterReq(m_unitid,"",comment_content_et.getText().toString(), "2");

			}else{
				Intent lIntent = new Intent(this, LoginActivity.class);

				openActivity(lIntent);
			}
			break;

		default:
			break;
		}


	}

	@Override
	public void initView() {
		setContentView(R.layout.comment_add);
		m_unitid=getIntent().getStringExtra("m_unitid");
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		comment_add_btn = (Button)findViewById(R.id.comment_add_btn);
		comment_content_et=(EditText)findViewById(R.id.comment_content_et);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		// mHandler is a field initializer, so it exists before initView hands it to the helper.
		bizHelper = new OpinionBizHelper(this, mHandler);
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText("发表评论");
		// Listeners are attached here rather than in initListener, which is empty.
		top_back_btn.setOnClickListener(this);
		comment_add_btn.setOnClickListener(this);
	}

	@Override
	public void initAdapter() {
	}

	@Override
	public void initListener() {
	}

	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 6007:// 发表评论

				Tools.showToast(AddCommentActivity.this, "评论成功");

				Intent intent = new Intent();
				// Tells the opening activity that a comment was added; the Intent carries no
				// extras.
				setResult(RESULT_OK, intent);

				ExitActivity();
				break;
			default:
				break;
			}
		};
		
	};
}
