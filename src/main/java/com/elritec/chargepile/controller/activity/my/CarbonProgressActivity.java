/*
 * Draws the review progress steps. The status passed in the "status" intent extra sets the first
 * highlighting. The select button sends service request BM0050 and redraws the steps from the
 * returned status. After one reply with an empty errorCode, the same button opens
 * IdCardManagerActivity instead. Only statuses "1" and "2" change the step views; any other value
 * leaves the layout as it is.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.CardManger;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *	审核进度
 * */
@SuppressLint("NewApi")
public class CarbonProgressActivity extends BaseActivity {
	private ImageButton top_back_btn = null;
	private Button top_control_btn,c_select_btn;
	private TextView top_title_tv,c_title1_tv,c_title2_tv,c_title3_tv,c_num1_tv,c_num2_tv,c_num3_tv;
	private View c_view1,c_view2,c_view3,c_view4;
	private DialogLoading dialogs = null;
	/**
	 * Becomes true only after a reply with an empty errorCode, and it never goes back to false.
	 * After that, c_select_btn navigates instead of requesting.
	 */
	private boolean isSuccess = false;
	private String status = null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_carbonintegral_progress);
		// This is null when the caller sent no extra. setAuthenStatus compares against string
		// literals, so null matches nothing and no step is highlighted.
		status = getIntent().getStringExtra("status");
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		c_select_btn = (Button) findViewById(R.id.c_select_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);

		c_title1_tv = (TextView) findViewById(R.id.c_title1_tv);
		c_title2_tv = (TextView) findViewById(R.id.c_title2_tv);
		c_title3_tv = (TextView) findViewById(R.id.c_title3_tv);
		c_num1_tv = (TextView) findViewById(R.id.c_num1_tv);
		c_num2_tv = (TextView) findViewById(R.id.c_num2_tv);
		c_num3_tv = (TextView) findViewById(R.id.c_num3_tv);

        c_view1 = findViewById(R.id.c_view1);
        c_view2 = findViewById(R.id.c_view2);
        c_view3 = findViewById(R.id.c_view3);
        c_view4 = findViewById(R.id.c_view4);
		top_title_tv.setText("审核进度");

		top_control_btn.setVisibility(View.GONE);
		dialogs = new DialogLoading(this);
		setAuthenStatus(status);
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		c_select_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back_btn:
				ExitActivity();
				break;
			case R.id.c_select_btn:
				if(isSuccess){
					Intent intent=new Intent(this,IdCardManagerActivity.class);
					openActivity(intent);
				}else{
					RequestAuthenServer();
				}
				break;
		}
	}

	/**
	 * The loading dialog is shown in onStart and dismissed in both onSuccess and onFailure.
	 */
	RequestCallBack<String> authenSubmitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if(responseInfo!=null){
				// An empty errorCode counts as success. A non-empty code leaves the screen and
				// isSuccess unchanged. A missing key throws JSONException, which is only printed.
				String result = responseInfo.result.toString();
				try {
					JSONObject resultJson = new JSONObject(result);
					// errorCode为空表示成功
					if (resultJson.getString("errorCode")
							.equals("")) {
						JSONObject bizResponse = resultJson
								.getJSONObject("bizResponse");
						// This local variable hides the status field, so the field keeps the
						// intent value.
						String status = bizResponse
								.getString("status");
						// The steps are redrawn before isSuccess is set, so the next tap opens the
						// card manager screen.
						setAuthenStatus(status);
						isSuccess=true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			// A failed request only shows a generic toast. isSuccess stays false, so tapping again
			// retries.
			Tools.showToast(CarbonProgressActivity.this,getResources().getString(R.string.request_error_title));
		}
	};
	/**
	 * Builds a CardManger bean with the service code, charset and version. The session key is
	 * added only when a user with a key is logged in. A DataException from getSubmitRequest is
	 * only printed.
	 */
	private void RequestAuthenServer(){
		CardManger bean=new CardManger();
		bean.setServiceNo("BM0050");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user!=null&&SysApplication.user.getSessionKey()!=null)
			bean.setSessionKey(SysApplication.user.getSessionKey());
		try {
			SendRequest.getSubmitRequest(this,bean, authenSubmitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "1" marks step one as current. "2" marks step one as passed and faded to half opacity, marks
	 * step two as current, and colours the first two connector views at 0.2 opacity. Nothing is
	 * reset first, so repeated calls only add to the earlier styling.
	 */
	public void setAuthenStatus(String status){
		if("1".equals(status)){
			c_title1_tv.setTextColor(getResources().getColor(R.color.head_bg));
            c_num1_tv.setBackgroundResource(R.drawable.bg_step_on);
		}else if("2".equals(status)){
			c_title1_tv.setTextColor(getResources().getColor(R.color.head_bg));
			c_title2_tv.setTextColor(getResources().getColor(R.color.head_bg));
			c_num1_tv.setBackgroundResource(R.drawable.bg_step_pass);
			c_num2_tv.setBackgroundResource(R.drawable.bg_step_on);
            c_view1.setBackgroundResource(R.color.head_bg);
			c_view2.setBackgroundResource(R.color.head_bg);
			c_title1_tv.setAlpha(0.5f);
			c_view1.setAlpha(0.2f);
			c_view2.setAlpha(0.2f);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
