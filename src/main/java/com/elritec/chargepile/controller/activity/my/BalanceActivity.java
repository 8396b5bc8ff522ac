/*
 * Shows the user's balance, available and frozen amounts and card-binding state, reloaded from
 * service BM20003 each time the screen resumes. Until the first answer arrives the balance comes
 * from the cached user object. A successful response fills the three amounts, keeps the binding
 * flag and card number in fields, writes the balance back into the cached user and sets isSuccess.
 * The card-binding entry opens the binding screen only after that; before it, a tap resends the
 * request.
 */
package com.elritec.chargepile.controller.activity.my;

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
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.widget.DialogLoading;

import org.json.JSONObject;

/** 余额页面
 */
public class BalanceActivity extends BaseActivity {

	private ImageButton top_back_btn = null;
	private TextView top_title_tv,b_balance_tv,available_b_tv,frozen_b_tv,b_bind_tv,b_problem_tv = null;
	private Button top_control_btn,b_recharge_btn = null;
	private DialogLoading dialogs = null;
	/**
	 * "1" means a card is bound; any other value, including null, is treated as unbound. It is
	 * passed to the binding screen and replaced by that screen's result.
	 */
	private String isBindSZT=null;
	private String sztCardNo=null;
	/**
	 * Set after the first response parsed with rs_result 1 and never reset. It gates the binding
	 * screen and keeps the loading dialog off on later refreshes.
	 */
	private boolean  isSuccess=false;
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.top_control_btn:
			Intent mIntent = new Intent(this,MyTransactionRecordsActivity.class);
			mIntent.putExtra("type", 0);
			openActivity(mIntent);
			break;
		case R.id.b_recharge_btn:
			Intent cIntent = new Intent(this,MyAccountCharge.class);
			openActivityForResult(cIntent, 0);
			break;
		case R.id.b_bind_tv: //绑定深圳通
			// Binding data exists only after a successful load, so before that a tap retries the
			// load instead of opening the screen with null extras.
			if(isSuccess){
				Intent bIntent = new Intent(this,BindSztActivity.class);
				bIntent.putExtra("isBindSZT", isBindSZT);
				bIntent.putExtra("sztCardNo", sztCardNo);
				openActivityForResult(bIntent, 1);
			}else{
				RequestBalanceServer();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the card screen; the recharge screen (0) is refreshed by onResume.
		if(requestCode == 1 && resultCode == RESULT_OK){
			// The label is chosen from the flag held before this result. The returned flag and
			// card number are then stored for the next opening of the binding screen, and the
			// reload in onResume rewrites the label from the server.
			if(isBindSZT != null && isBindSZT.equals("1")){
				b_bind_tv.setText("绑定深圳通卡");
			}else{
				b_bind_tv.setText("我的深圳通卡");
			}
			isBindSZT = data.getStringExtra("isBindSZT");
			sztCardNo = data.getStringExtra("sztCardNo");
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.balance);
		top_title_tv = (TextView)findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton)findViewById(R.id.top_back_btn);
		top_control_btn = (Button)findViewById(R.id.top_control_btn);
		b_recharge_btn = (Button)findViewById(R.id.b_recharge_btn);
		b_balance_tv = (TextView)findViewById(R.id.b_balance_tv);
		available_b_tv = (TextView)findViewById(R.id.available_b_tv);
		frozen_b_tv = (TextView)findViewById(R.id.frozen_b_tv);
		b_bind_tv = (TextView)findViewById(R.id.b_bind_tv);
		b_problem_tv = (TextView)findViewById(R.id.b_problem_tv);
		
		top_title_tv.setText("余额");
		top_control_btn.setText("账单");
		// Cached value shown until the BM20003 response replaces it.
		b_balance_tv.setText("￥" + StringUtil.formatMoney(SysApplication.user.getBalance()));
		dialogs = new DialogLoading(this, R.style.dialog);
	}

	@Override
	public void initAdapter() {
		
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
		b_recharge_btn.setOnClickListener(this);
		b_bind_tv.setOnClickListener(this);
		b_problem_tv.setOnClickListener(this);
	}
	
	/**
	 * 获取余额&账单类型
	 */
	private void RequestBalanceServer(){
		RQBean_BaseData entity = paraTypeServer();
		try {
			SendRequest.getSubmitRequest(this, entity, balanceCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the BM20003 request with message type "1". The session key is added only when a user
	 * with a key exists; otherwise the request goes without one.
	 */
	private RQBean_BaseData paraTypeServer(){
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BM20003");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setMegType("1");
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}
	
	RequestCallBack<String> balanceCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			// The dialog appears only while no load has succeeded, so refreshes in onResume run
			// silently.
			if(!isSuccess){
				dialogs.show();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissed before parsing so the dialog closes even when parsing throws.
			dialogs.dismiss();
			if(responseInfo != null){
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(BalanceActivity.this, result, BizBaseBean.class);
					if(base.getRs_result() == 1){
						JSONObject json = new JSONObject(result);
						// Each amount shows "￥0.00" when its field is null or empty and is
						// otherwise formatted by formatMoney. getString throws when a key is
						// absent, which the catch below absorbs, leaving later fields and
						// isSuccess unchanged.
						if(StringUtil.isNullOrEmpty(json.getJSONObject("bizResponse").getString("value"))){
							b_balance_tv.setText("￥0.00");
						}else{
							b_balance_tv.setText("￥" + StringUtil.formatMoney(json.getJSONObject("bizResponse").getString("value")));
						}
						
						if(StringUtil.isNullOrEmpty(json.getJSONObject("bizResponse").getString("availableAmt"))){
							available_b_tv.setText("￥0.00");
						}else{
							available_b_tv.setText("￥" + StringUtil.formatMoney(json.getJSONObject("bizResponse").getString("availableAmt")));
						}
						
						if(StringUtil.isNullOrEmpty(json.getJSONObject("bizResponse").getString("freezeAmt"))){
							frozen_b_tv.setText("￥0.00");
						}else{
							frozen_b_tv.setText("￥" + StringUtil.formatMoney(json.getJSONObject("bizResponse").getString("freezeAmt")));
						}
						
						isBindSZT=json.getJSONObject("bizResponse").getString("isBindSZT");
						sztCardNo=json.getJSONObject("bizResponse").getString("sztCardNo");
						
						// The raw value is stored so that the next initView starts from the latest
						// balance.
						SysApplication.user.setBalance(json.getJSONObject("bizResponse").getString("value"));
						
						if(isBindSZT!= null && isBindSZT.equals("1")){
							b_bind_tv.setText("我的深圳通卡");
						}else{
							b_bind_tv.setText("绑定深圳通卡");
						}
						isSuccess = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Failure only hides the dialog; no message is shown and isSuccess is unchanged.
			if(dialogs.isShowing()){
				dialogs.hide();
			}
			
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on first display and on every return from the bills, recharge and binding screens.
		RequestBalanceServer();
	}

}
