/*
 * Collects a cardholder name and card number and submits them as a BR0001 request. On success it
 * hands the returned form to MyAccountChargeWebView. The type and amt extras read in initView
 * shape the request in paraBrandServer, and type is also forwarded to the web view.
 * bindCardCallBack shows the loading dialog while the request runs and checks the reply through
 * HttpResponUtils. When rs_result is 1 it pulls bizResponse.formSubmit from the raw JSON, opens
 * the web view and finishes. onActivityResult passes an OK result for request code 1 back to this
 * screen's caller.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.RQBean_Account;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import org.json.JSONObject;

/**
 * 
 * @ClassName: AddBindBankCardActivity
 * @Description: 绑定银行卡
 */
public class AddBindBankCardActivity extends BaseActivity {
	// 标头部分
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn, card_next_btn = null;
	private EditText add_name_et, add_cardNo_et = null;
	
	private DialogLoading dialogs = null;
	private String amt=null;
	/**
	 * Stays -1 when the caller passes no type extra. That matches no branch in paraBrandServer, so
	 * neither an order type nor an amount is sent.
	 */
	private int type=-1;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_add_bank_card);
		type=getIntent().getIntExtra("type",-1);
		amt=getIntent().getStringExtra("amt");
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		card_next_btn = (Button) findViewById(R.id.card_next_btn);
		add_name_et = (EditText) findViewById(R.id.add_name_et);
		add_cardNo_et = (EditText) findViewById(R.id.add_cardNo_et);
		top_title_tv.setText("绑定银行卡");
		top_control_btn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.card_next_btn:
			// Both fields must be non-empty before anything is sent. The first empty one shows its
			// toast and returns, so the dialog never appears.
			if(StringUtil.isNullOrEmpty(add_name_et.getText().toString())){
        		Tools.showToast(this,"请填写持卡人姓名");
        		return;
        	}
			
        	if(StringUtil.isNullOrEmpty(add_cardNo_et.getText().toString())){
        		Tools.showToast(this,"请填写您的银行卡号");
        		return;
        	}
        	
        	sendCardServer();
			break;
		// 返回
		case R.id.top_back_btn:
			ExitActivity();
			// Back reports RESULT_OK with an empty Intent, which carries no card data.
			Intent i = new Intent();
			setResult(RESULT_OK, i);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is forwarded. Its data Intent goes unchanged to this
		// screen's caller, and the screen closes.
		if(requestCode==1&&resultCode==RESULT_OK){
			setResult(RESULT_OK, data);
			finish();
		}
		
		
		
	}
	
	
	@Override
	public void initAdapter() {
		// onStart, onSuccess and onFailure all use this dialog, so it has to exist before a
		// request is sent.
		dialogs = new DialogLoading(this, R.style.dialog);
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		card_next_btn.setOnClickListener(this);
	}

	//绑卡
	RequestCallBack<String> bindCardCallBack = new RequestCallBack<String>() {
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
			if (responseInfo != null) {

				// The same string is parsed twice: once by HandlerResp to read rs_result, and
				// again as a JSONObject to read the form.
				String result = responseInfo.result.toString();

				try {
					BaseResult base = HttpResponUtils.HandlerResp(
							AddBindBankCardActivity.this, result,
							BizBaseBean.class);
					if (base.getRs_result() == 1) {
						Intent intent =  new Intent(AddBindBankCardActivity.this,MyAccountChargeWebView.class);
						intent.putExtra("type", type);
						JSONObject obj	=new JSONObject(result);
						// A missing bizResponse or formSubmit key throws a JSONException, which
						// the catch below only prints; the screen then stays open with no message.
						intent.putExtra("webView", obj.getJSONObject("bizResponse").getString("formSubmit"));
						// The web view is started for result with code 10003, and this screen
						// finishes straight after.
						openActivityForResult(intent, 10003);
						finish();
							
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the dialog is hidden if showing, and a retry toast asks the user to
			// submit again.
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			Tools.showToast(AddBindBankCardActivity.this,"绑卡失败，请重新提交");
			
		}
	};

	/**
	 * 绑卡
	 */
	private void sendCardServer() {
		RQBean_Account entity = paraBrandServer();
		try {
			// A DataException here is only printed, and the user sees no message.
			SendRequest.getSubmitRequest(this, entity, bindCardCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 绑卡参数
	 * 
	 * @return
	 */
	private RQBean_Account paraBrandServer() {
		RQBean_Account bean = new RQBean_Account();
		bean.setServiceNo("BR0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The session key is added only when a user is logged in and that user's key is not null.
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {

			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setName(add_name_et.getText().toString());
		bean.setCardNo(add_cardNo_et.getText().toString());
		// Types 0 and 2 send order type 3 plus amt formatted by StringUtil.formatMoney2. Types 1,
		// 3, 4 and 7 send order type 3 with no amount, and any other type sends neither.
		if(type==0||type==2){
			bean.setOrderType("3");
			bean.setAmt(StringUtil.formatMoney2(amt));
		}else if(type==1||type==7||type==3||type==4){
			bean.setOrderType("3");

		}

		return bean;
	}
}
