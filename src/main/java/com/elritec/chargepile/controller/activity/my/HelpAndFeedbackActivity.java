/*
 * Shows a help and feedback screen in which two CheckBoxes act as tabs, showing either help_linear
 * or feedback_linear. The first time the help tab is shown, InformationBizHelper is asked for help
 * entries. Its 6010 reply fills items, and createMenu turns each entry into a row that opens
 * WebViewActivity with that entry's title and URL. The feedback tab submits the text through
 * OpinionBizHelper, and message 6007 confirms success and clears the input. In initView, the
 * helpers must exist before the help box is checked, because checking it runs the listener that
 * calls iBiz.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RSBean_Information;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.InformationBizHelper;
import com.elritec.chargepile.utils.commonbiz.OpinionBizHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈页面
 * 
 */
@SuppressLint("NewApi")
public class HelpAndFeedbackActivity extends BaseActivity {
	//声明变量部分
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button hf_add_btn = null;
	private CheckBox fDetail_comment_cb = null, fDetail_detail_cb;
	private View fDetail_comment_v = null, fDetail_detail_v;
	private LinearLayout help_linear = null, feedback_linear = null;
	private EditText hf_content_et = null;
	private OpinionBizHelper biz = null;
	private InformationBizHelper iBiz = null;
	/**
	 * Help entries loaded once; when non-empty, the rows are already built and no further request
	 * or rebuild happens.
	 */
	private List<RSBean_Information> items = new ArrayList<RSBean_Information>();
	private Button top_control_btn;
	
	//方法实现部分
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.hf_add_btn:
			// The text is measured after trimming but sent untrimmed. For example, "  abc  " has a
			// trimmed length of 3 and is rejected with a toast.
			if (hf_content_et.getText().toString().trim().length()<5)
			{
				Tools.showToast(HelpAndFeedbackActivity.this,"请输入不少于5个字的内容");
				return;
			}
			String mobile = "";
			// The mobile value stays empty unless a user with a session key exists, in which case
			// the member name is sent.
			if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
				mobile =SysApplication.user.getMemberName();
			}
			biz.AddPlatformReq(mobile, hf_content_et.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.help_feedback);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		hf_add_btn = (Button) findViewById(R.id.hf_add_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		fDetail_detail_cb = (CheckBox) findViewById(R.id.fDetail_detail_cb);
		fDetail_comment_cb = (CheckBox) findViewById(R.id.fDetail_comment_cb);
		fDetail_detail_v = findViewById(R.id.fDetail_detail_v);
		fDetail_comment_v = findViewById(R.id.fDetail_comment_v);
		help_linear = (LinearLayout) findViewById(R.id.help_linear);
		feedback_linear = (LinearLayout) findViewById(R.id.feedback_linear);
		hf_content_et = (EditText) findViewById(R.id.hf_content_et);
		
		// Checking either box unchecks the other, which fires that box's listener with false; that
		// call does nothing.
		fDetail_detail_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isCheck) {
				if (isCheck) {
					help_linear.setVisibility(View.VISIBLE);
					feedback_linear.setVisibility(View.GONE);
					fDetail_detail_v.setBackgroundResource(R.color.top_right_title_color);
					fDetail_comment_v.setBackgroundResource(R.color.main_bg_color);
					fDetail_comment_cb.setChecked(false);
					// Requests the help entries only while none are loaded, so switching tabs back
					// and forth sends just one request.
					if (items.size()==0)
					{
						iBiz.InformationReq(3, "1", 20,true);
					}
				}
			}
		});

		fDetail_comment_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isCheck) {
				if (isCheck) {
					help_linear.setVisibility(View.GONE);
					feedback_linear.setVisibility(View.VISIBLE);
					fDetail_comment_v.setBackgroundResource(R.color.top_right_title_color);
					fDetail_detail_v.setBackgroundResource(R.color.main_bg_color);
					fDetail_detail_cb.setChecked(false);
				}
			}
		});
		biz = new OpinionBizHelper(this, mHandler);
		iBiz = new InformationBizHelper(this, mHandler);
		top_control_btn.setVisibility(View.GONE);
	
		top_title_tv.setText("帮助与反馈");
		// This must come after the helpers are created, because it fires the listener above, which
		// uses iBiz.
		fDetail_detail_cb.setChecked(true);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 6010:
				// The reply is cast without a type check.
				List<RSBean_Information> loadList = (List<RSBean_Information>) msg.obj;
				// createMenu adds rows for every item in items, not just the new ones, so a
				// later 6010 is ignored once items have been loaded.
				if (items.size()==0)
				{
					items.addAll(loadList);
					createMenu();
				}
				break;
			case 6007:// 发布反馈意见
				Tools.showToast(HelpAndFeedbackActivity.this,
						"反馈成功，非常感谢您的建议");
				// The input is cleared only after the success message arrives, so a failed
				// submission keeps the typed text.
				hf_content_et.setText("");
				break;
			}
		}
	};

	/**
	 * Builds one clickable row per entry in items. Each row is inserted at index i of help_linear,
	 * so the rows keep the order of items ahead of any children already in the layout.
	 */
	public void createMenu() {
		for (int i = 0; i < items.size(); i++) { // 循环插入
			LayoutInflater inflater = getLayoutInflater();
			View addView = inflater.inflate(R.layout.help_button, null);
			final TextView help_tv = (TextView) addView.findViewById(R.id.help_tv);

			// Each row is 45dp tall with a 1dp top margin, converted to pixels by Tools.dip2px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					Tools.dip2px(HelpAndFeedbackActivity.this, 45.0F));
			params.setMargins(0, Tools.dip2px(HelpAndFeedbackActivity.this, 1.0F), 0, 0);
			help_tv.setLayoutParams(params);

			// The title and URL are read from the view's tags when the row is tapped; they are set
			// just below.
			help_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent wIntent = new Intent(HelpAndFeedbackActivity.this, WebViewActivity.class);
					wIntent.putExtra("type",0);
					wIntent.putExtra("title", help_tv.getTag(R.id.tag_title).toString());
					wIntent.putExtra("url", help_tv.getTag(R.id.tag_url).toString());
					openActivity(wIntent);
				}
			});

			help_tv.setText(items.get(i).getTitle());
			help_tv.setTag(R.id.tag_title, items.get(i).getTitle());
			help_tv.setTag(R.id.tag_url, items.get(i).getDetailUrl());
			// Only help_tv is added to the container, not the inflated addView.
			help_linear.addView(help_tv, i);
		}
	}

	@Override
	public void initAdapter() {
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		hf_add_btn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		items.clear();
		// Removes pending messages so a late 6010 or 6007 cannot reach the views after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
	}

}
