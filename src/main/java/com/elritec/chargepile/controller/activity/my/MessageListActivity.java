package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.BadgeView;
import com.elritec.chargepile.widget.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;// 头部名称
	private Button top_control_btn = null;// 头部控制按钮
	private TextView mn_czTime_tv = null;// 充值消息时间
	private TextView mn_tjfTime_tv = null;// 碳积分信息时间
	private TextView mn_yzfCTime_tv =null;//预支付消息取消时间
	private TextView mn_yzfSTime_tv =null;//预支付消息成功时间
	private TextView mn_syfpTime_tv =null;//上游充电桩投诉时间
	private TextView mn_orderSTime_tv = null;// 订单提示时间
	private TextView mn_czTitle_tv = null;// 充值消息提示
	private TextView mn_tjfTitle_tv = null;// 碳积分提示
	private TextView mn_yzfCTitle_tv =null;//预支付消息取消提示
	private TextView mn_yzfSTitle_tv =null;//预支付消息成功提示
	private TextView mn_syfpTitle_tv =null;//上游充电桩投诉提示
	private TextView mn_orderSTitle_tv = null;// 订单提示
	private RelativeLayout mn_cz_Relative = null;// 充值消息
	private RelativeLayout mn_tjf_Relative = null;// 碳积分消息
	private RelativeLayout mm_yzfCancel_relative = null;//预支付消息取消通知
	private RelativeLayout mm_yzfSuccess_relative = null;//预支付消息成功通知
	private RelativeLayout mn_syfp_Relative = null;// 上游充电桩投诉
	private RelativeLayout mm_orderS_relative = null;// 订单消息
	private ImageView mn_notice_iv = null;// 充值红点标记
	private ImageView mn_message_iv = null;// 碳积分红点标记
	private ImageView mn_syfp_iv = null;// 上游充电桩投诉红点标记
	private ImageView mn_yzfCancel_iv =null;//预支付消息取消通知红点标记
	private ImageView mn_yzfS_iv =null;//预支付消息成功通知红点标记
	private ImageView mn_orderS_iv = null;// 订单消息红点标记
	private BadgeView cBadgeView = null;// 充值红点
	private BadgeView tBadgeView = null;// 碳积分红点
	private BadgeView sBadgeView =null;//预支付消息成功通知
	private BadgeView fBadgeView =null;//预支付消息取消通知
	private BadgeView wBadgeView = null;//订单消息
	private BadgeView syfpBadgeView = null;// 上游充电桩投诉红点
	private View mn_czView = null;// 充值线
	private View mn_tjfView = null;// 碳积分线
	private View mn_cxView = null;//预支付消息取消线
	private View mn_cgView = null;//预支付消息成功线
	private View mn_syfpView=null;//上游充电桩投诉线
	private View mn_wcView = null;// 订单线
	private LinearLayout mn_empty_linear = null;// 无消息显示布局
	private DialogLoading dialogs =null;
	private boolean isSuccess = false;
	private boolean isShowEmpty =true;

	@Override
	public void initView() {
		setContentView(R.layout.message_menu_list);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		mn_czTitle_tv = (TextView) findViewById(R.id.mn_czTitle_tv);
		mn_czTime_tv = (TextView) findViewById(R.id.mn_czTime_tv);
		mn_tjfTitle_tv = (TextView) findViewById(R.id.mn_tjfTitle_tv);
		mn_tjfTime_tv = (TextView) findViewById(R.id.mn_tjfTime_tv);
		mn_syfpTitle_tv=(TextView) findViewById(R.id.mn_syfpTitle_tv);
		mn_syfpTime_tv=(TextView) findViewById(R.id.mn_syfpTime_tv);
		mn_yzfCTitle_tv=(TextView) findViewById(R.id.mn_yzfCTitle_tv);
		mn_yzfCTime_tv=(TextView) findViewById(R.id.mn_yzfCTime_tv);
		mn_yzfSTitle_tv=(TextView) findViewById(R.id.mn_yzfSTitle_tv);
		mn_yzfSTime_tv=(TextView) findViewById(R.id.mn_yzfSTime_tv);
		mn_orderSTitle_tv = (TextView) findViewById(R.id.mn_orderSTitle_tv);
		mn_orderSTime_tv = (TextView) findViewById(R.id.mn_orderSTime_tv);
		mn_cz_Relative = (RelativeLayout) findViewById(R.id.mn_cz_Relative);
		mn_tjf_Relative = (RelativeLayout) findViewById(R.id.mn_tjf_Relative);
		mn_syfp_Relative=(RelativeLayout) findViewById(R.id.mn_syfp_Relative);
		mm_yzfCancel_relative=(RelativeLayout) findViewById(R.id.mm_yzfCancel_relative);
		mm_yzfSuccess_relative=(RelativeLayout) findViewById(R.id.mm_yzfSuccess_relative);
		mm_orderS_relative = (RelativeLayout) findViewById(R.id.mm_orderS_relative);
		mn_empty_linear = (LinearLayout) findViewById(R.id.mn_empty_linear);
		mn_notice_iv = (ImageView) findViewById(R.id.mn_notice_iv);
		mn_message_iv = (ImageView) findViewById(R.id.mn_message_iv);
		mn_syfp_iv = (ImageView) findViewById(R.id.mn_syfp_iv);
		mn_yzfCancel_iv=(ImageView) findViewById(R.id.mn_yzfCancel_iv);
		mn_yzfS_iv=(ImageView) findViewById(R.id.mn_yzfS_iv);
		mn_orderS_iv = (ImageView) findViewById(R.id.mn_orderS_iv);
		mn_czView = findViewById(R.id.mn_czView);
		mn_tjfView=findViewById(R.id.mn_tjfView);
		mn_syfpView=findViewById(R.id.mn_syfpView);
		mn_cxView=findViewById(R.id.mn_cxView);
		mn_cgView=findViewById(R.id.mn_cgView);
		mn_wcView=findViewById(R.id.mn_wcView);
		top_title_tv.setText("通知");
		top_control_btn.setVisibility(View.GONE);
		dialogs=new DialogLoading(this);
	}

	// 消息通知请求
	private void RequestNewList() {
		if (Tools.isNetwork(MessageListActivity.this, true)
				&& SysApplication.isLogin) {
			RQBean_Login bean = new RQBean_Login();
			bean.setServiceNo("BM0051");
			bean.setCharset("utf-8");
			bean.setVersion("V1.0.0");
			if (SysApplication.user != null
					&& SysApplication.user.getSessionKey() != null) {
				bean.setSessionKey(SysApplication.user.getSessionKey());
			}
			try {
				SendRequest.getSubmitRequest(MessageListActivity.this, bean, submitCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		mn_cz_Relative.setOnClickListener(this);
		mn_tjf_Relative.setOnClickListener(this);
		mm_yzfCancel_relative.setOnClickListener(this);
		mm_yzfSuccess_relative.setOnClickListener(this);
		mm_orderS_relative.setOnClickListener(this);
		mn_syfp_Relative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(!isSuccess&&v.getId()!=R.id.top_back_btn){
			RequestNewList();
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.mn_cz_Relative:// 充值消息
			intent = new Intent(MessageListActivity.this, MessageActivity.class);
			intent.putExtra("megType", "8");
			break;
		case R.id.mn_tjf_Relative:// 碳积分消息
			intent = new Intent(MessageListActivity.this, MessageActivity.class);
			intent.putExtra("megType", "9|12");
			break;
		case R.id.mn_syfp_Relative:// 上游充电桩投诉
			intent = new Intent(MessageListActivity.this, MessageActivity.class);
			intent.putExtra("megType", "13|14");
			break;
		case R.id.mm_yzfCancel_relative:// 预支付消息取消通知
			intent = new Intent(MessageListActivity.this, MessageActivity.class);
			intent.putExtra("megType", "11");
			break;
		case R.id.mm_yzfSuccess_relative:// 预支付消息成功通知
			intent = new Intent(MessageListActivity.this, MessageActivity.class);
			intent.putExtra("megType", "10");
			break;
		case R.id.mm_orderS_relative:// 订单消息
			intent = new Intent(MessageListActivity.this, MessageActivity.class);
			intent.putExtra("megType", "7");
			break;
		}
		if (intent != null) {
			openActivity(intent);
		}
	}

	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onStart() {
			if(!isSuccess){
				dialogs.show();
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			String result = responseInfo.result;
			JSONObject rJson;
			try {
				rJson = new JSONObject(result);
				isShowEmpty=true;
				if (StringUtil.isNullOrEmpty(rJson.getString("errorCode"))) {
					JSONObject dJson = rJson.getJSONObject("bizResponse");
					if (StringUtil.isNullOrEmpty(dJson.getString("meg2"))) {
						mn_cz_Relative.setVisibility(View.GONE);
						mn_czView.setVisibility(View.GONE);
					} else {
						mn_czTitle_tv.setText(dJson.getString("meg2"));
						mn_czTime_tv.setText(dJson.getString("megTime2"));
						mn_cz_Relative.setVisibility(View.VISIBLE);
						mn_czView.setVisibility(View.VISIBLE);
						isShowEmpty=false;
						if ("0".equals(dJson.getString("isRead2"))) {
							if (cBadgeView == null) {
								cBadgeView = new BadgeView(MessageListActivity.this, mn_notice_iv);
							}
							cBadgeView.show();
						} else {
							if (cBadgeView != null){
								cBadgeView.hide();
							}
						}
					}
					if (StringUtil.isNullOrEmpty(dJson.getString("meg3"))) {
						mn_tjf_Relative.setVisibility(View.GONE);
						mn_tjfView.setVisibility(View.GONE);
					} else {
						mn_tjfTitle_tv.setText(dJson.getString("meg3"));
						mn_tjfTime_tv.setText(dJson.getString("megTime3"));
						mn_tjf_Relative.setVisibility(View.VISIBLE);
						mn_tjfView.setVisibility(View.VISIBLE);
						isShowEmpty=false;
						if ("0".equals(dJson.getString("isRead3"))) {
							if (tBadgeView == null) {
								tBadgeView = new BadgeView(MessageListActivity.this, mn_message_iv);
							}
							tBadgeView.show();
						}else{
							if(tBadgeView !=null){
								tBadgeView.hide();
							}
							
						}
					}
					if (StringUtil.isNullOrEmpty(dJson.getString("meg5"))) {
						mm_yzfCancel_relative.setVisibility(View.GONE);
						mn_cxView.setVisibility(View.GONE);
					} else {
						mn_yzfCTitle_tv.setText(dJson.getString("meg5"));
						mn_yzfCTime_tv.setText(dJson.getString("megTime5"));
						mm_yzfCancel_relative.setVisibility(View.VISIBLE);
						mn_cxView.setVisibility(View.VISIBLE);
						isShowEmpty=false;
						if ("0".equals(dJson.getString("isRead5"))) {
							if (fBadgeView == null) {
								fBadgeView = new BadgeView(MessageListActivity.this, mn_yzfCancel_iv);
							}
							fBadgeView.show();
						}else{
							if(fBadgeView !=null){
								fBadgeView.hide();
							}
						}
					}
					if (StringUtil.isNullOrEmpty(dJson.getString("meg4"))) {
						mm_yzfSuccess_relative.setVisibility(View.GONE);
						mn_cgView.setVisibility(View.GONE);
					} else {
						mn_yzfSTitle_tv.setText(dJson.getString("meg4"));
						mn_yzfSTime_tv.setText(dJson.getString("megTime4"));
						mm_yzfSuccess_relative.setVisibility(View.VISIBLE);
						mn_cgView.setVisibility(View.VISIBLE);
						isShowEmpty=false;
						if ("0".equals(dJson.getString("isRead4"))) {
							if (sBadgeView == null) {
								sBadgeView = new BadgeView(MessageListActivity.this, mn_yzfS_iv);
							}
							sBadgeView.show();
						}else{
							if(sBadgeView !=null){
								sBadgeView.hide();
							}
						}
					}
					if (StringUtil.isNullOrEmpty(dJson.getString("meg1"))) {
						mm_orderS_relative.setVisibility(View.GONE);
						mn_wcView.setVisibility(View.GONE);
					} else {
						mn_orderSTitle_tv.setText(dJson.getString("meg1"));
						mn_orderSTime_tv.setText(dJson.getString("megTime1"));
						mm_orderS_relative.setVisibility(View.VISIBLE);
						mn_wcView.setVisibility(View.VISIBLE);
						isShowEmpty=false;
						if ("0".equals(dJson.getString("isRead1"))) {
							if (wBadgeView == null) {
								wBadgeView = new BadgeView(MessageListActivity.this, mn_orderS_iv);
							}
							wBadgeView.show();
						}else{
							if(wBadgeView !=null){
								wBadgeView.hide();
							}
						}
					}
					if (StringUtil.isNullOrEmpty(dJson.getString("meg6"))) {
						mn_syfp_Relative.setVisibility(View.GONE);
						mn_syfpView.setVisibility(View.GONE);
					} else {
						mn_syfpTitle_tv.setText(dJson.getString("meg6"));
						mn_syfpTime_tv.setText(dJson.getString("megTime6"));
						mn_syfp_Relative.setVisibility(View.VISIBLE);
						mn_syfpView.setVisibility(View.VISIBLE);
						isShowEmpty=false;
						if ("0".equals(dJson.getString("isRead6"))) {
							if (syfpBadgeView == null) {
								syfpBadgeView = new BadgeView(MessageListActivity.this, mn_syfp_iv);
							}
							syfpBadgeView.show();
						}else{
							if(syfpBadgeView !=null){
								syfpBadgeView.hide();
							}
						}
					}
					if(isShowEmpty){
						mn_empty_linear.setVisibility(View.VISIBLE);
					}
				}
				isSuccess = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(MessageListActivity.this, getResources()
					.getString(R.string.request_error_title));
		}
	};

	protected void onResume() {
		super.onResume();
		RequestNewList();
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
