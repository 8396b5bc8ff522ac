/*
 * A single-field screen that returns what was typed to the screen that opened it. The type extra
 * selects the setup, and only 0 is handled: a nickname editor limited to 10 characters with the
 * current value filled in. Submitting an empty field shows the hint as a toast. Otherwise type and
 * value are set as an OK result, the keyboard is hidden and the screen closes through
 * ExitActivity.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;

/**
 * 类描述：输入框页面 
 */
public class InputActivity extends BaseActivity{
	private ImageButton top_back_btn = null; // 顶部返回
	private Button top_control_btn = null; // 提交按钮
	private TextView top_title_tv = null; // 标题
	
	private EditText value_et = null; //输入框
	
	/**
	 * -1 when the extra is missing. It is sent back with the result so the caller can tell which
	 * field was edited.
	 */
	private int type = -1;//接收目标标签
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.top_control_btn:
			if (StringUtil.isNullOrEmpty(value_et.getText().toString())) {
				// The hint doubles as the message for an empty field.
				Tools.showToast(this, value_et.getHint().toString());
				return;
			} 
			Intent intent = new Intent();
			intent.putExtra("type", type);
			intent.putExtra("value", value_et.getText().toString());
			setResult(RESULT_OK, intent);
			Tools.hideKeyBoard(this, value_et);
			ExitActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_input);
		
		type = getIntent().getIntExtra("type", -1);
		
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		value_et = (EditText) findViewById(R.id.value_et);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		
		if(type==0){
			top_title_tv.setText("修改昵称");
			value_et.setHint("请输入昵称");
			value_et.setText(getIntent().getStringExtra("value"));
			top_control_btn.setText(getResources().getString(R.string.btn_commit));
			value_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		}
		
		// Puts the cursor after any filled-in text.
		value_et.setSelection(value_et.getText().toString().length());//设定光标始终在最后
	}
}
