/*
 * Shows live data for one charging order, named by the "chargeOrderNo" extra, and lets the user
 * end it. RequestChargeInfo sends the query, and submitCallBack1 parses the answer into bean. A
 * status of "15" posts 888 to mHandler and starts the poll thread, which repeats the query every 5
 * seconds. Any other status posts 999, which returns RESULT_OK and closes the screen. The stop
 * button confirms in a dialog and passes the order to bizHelper, which holds the same handler.
 * bean, isSelectCharge and dialogs are shared by the network callback, the poll thread and the
 * handler.
 */
package com.elritec.chargepile.controller.activity.scan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.elritec.chargepile.model.bean.ChargingBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.ChargeCardBizHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.RoundProgressBar;

/**
 * 正在充电
 */
public final class ChargingActivity extends BaseActivity {
	private ImageButton top_back_btn = null;
	private Button c_stop_btn = null;//结束充电
	private TextView top_title_tv;
	private Button top_control_btn;
	//信息显示
	private TextView c_currentU_tv,c_currentI_tv,c_currentP_tv,c_startTime_tv,c_preAuthAmt_tv,c_chargeFee_tv,c_alreadyPower_tv,c_endTime_tv; 
	/**
	 * Holds the last answer parsed. It stays null until the first successful reply, and the
	 * handler and the stop dialog both read it.
	 */
	private ChargingBean bean = null;
	private ChargeCardBizHelper bizHelper = null;
	private RoundProgressBar c_round_pb = null;//充电进度条
	private String chargeOrderNo;//充电订单号
	private DialogLoading dialogs = null;//加载对话框
	private boolean isSelectCharge = false;//是否继续监控充电信息
	/**
	 * Only the value "1" makes the stop button visible.
	 */
	private String isSupportAppOver = null;
	/**
	 * The handler is created with the activity, so its switch runs on the main thread, where the
	 * views may be touched.
	 */
	private Handler mHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			// The views are redrawn from the field bean, not from msg.obj.
			case 888://正在充电
				//显示最后一次的数据
				if (bean != null) {
					c_currentU_tv.setText(bean.getCurrentU());
					c_currentI_tv.setText(bean.getCurrentA());
					c_currentP_tv.setText(bean.getCurrentP());
					c_startTime_tv.setText(bean.getStartTime());
					c_preAuthAmt_tv.setText("￥" + StringUtil.formatMoney(bean.getPreAuthAmt()));
					c_chargeFee_tv.setText("￥" + StringUtil.formatMoney(bean.getChargeFee()));
					if(!StringUtil.isNullOrEmpty(bean.getAlreadyPower())){
						c_alreadyPower_tv.setText(bean.getAlreadyPower() + "度");
					}else{
						c_alreadyPower_tv.setText("0度");
					}
					if(!StringUtil.isNullOrEmpty(bean.getAlreadyChargeTime())){
						// The value is read as seconds and divided as integers, so "150" shows as
						// "2分钟" and the remainder is dropped.
						c_endTime_tv.setText((Integer.parseInt(bean.getAlreadyChargeTime()) / 60) + "分钟");
					}else{
						c_endTime_tv.setText("0分钟");
					}
					if(!StringUtil.isNullOrEmpty(bean.getCurrentPowerPersent())){
						// The cast truncates, so "47.8" sets progress 47 on the ring, whose
						// maximum is 100.
						c_round_pb.setProgress((int)Float.parseFloat(bean.getCurrentPowerPersent()));
					}
					// The button is made visible only once data has arrived; nothing in this class
					// hides it again.
					if(isSupportAppOver !=null && isSupportAppOver.equals("1")){
						//支持APP结束充电
						c_stop_btn.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 999://已经结束充电，返回上一页
				Intent oIntent = new Intent();
				// The result is set before exiting so that the caller receives RESULT_OK.
				setResult(RESULT_OK, oIntent);
				ExitActivity();
				break;
			case 6049://点击结束充电按钮之后结束充电成功，直接关闭页面
				Intent sIntent = new Intent();
				setResult(RESULT_OK, sIntent);
				ExitActivity();
				Tools.showToast(ChargingActivity.this, "结束充电成功");
				break;
			case 6050://点击结束充电按钮之后结束充电失败。此时弹框提示：结束充电失败，请重新操作
				// The screen stays open, and polling goes on if isSelectCharge is still set.
				Tools.showToast(ChargingActivity.this, "结束充电失败，请重新操作");
				break;
			}
		};
	};
	/**
	 * The thread starts once, on the first status-15 response, and polls every 5 seconds only
	 * while isSelectCharge is true. Clearing the flag stops the requests, and interrupting the
	 * thread ends the loop.
	 */
	private Thread mythread = new Thread(new Runnable() {
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					// The loop keeps running while the flag is false, but it sends no requests, so
					// polling can resume without a new thread.
					if (isSelectCharge) {
						RequestChargeInfo();
					}
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// sleep clears the interrupt flag when it throws, so the loop test alone would
					// not stop the thread; returning ends it.
					return;
				}
			}
		}
	});
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charging);
		chargeOrderNo = getIntent().getStringExtra("chargeOrderNo");
		// The extra is compared to "1" when data is drawn; a missing extra leaves the stop button
		// hidden.
		isSupportAppOver = getIntent().getStringExtra("isSupportAppOver");
		
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		c_stop_btn = (Button) findViewById(R.id.c_stop_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		//充电信息相关
		c_currentU_tv = (TextView) findViewById(R.id.c_currentU_tv);
		c_currentI_tv = (TextView) findViewById(R.id.c_currentI_tv);
		c_currentP_tv = (TextView) findViewById(R.id.c_currentP_tv);
		c_startTime_tv = (TextView) findViewById(R.id.c_startTime_tv);
		c_preAuthAmt_tv = (TextView) findViewById(R.id.c_preAuthAmt_tv);
		c_chargeFee_tv = (TextView) findViewById(R.id.c_chargeFee_tv);
		c_endTime_tv = (TextView) findViewById(R.id.c_endTime_tv);
		c_alreadyPower_tv = (TextView) findViewById(R.id.c_alreadyPower_tv);
		c_round_pb = (RoundProgressBar) findViewById(R.id.c_round_pb);
		
		top_title_tv.setText("正在充电");
		top_control_btn.setVisibility(View.GONE);
		//设置进度条的形状
		c_round_pb.setRoundWidth(22);// 设置圆环的宽度  
		c_round_pb.setMax(100);//最大进度
		c_round_pb.setProgress(0);//设置进度
		c_round_pb.setTextSize(100);
		c_round_pb.setCricleColor(getResources().getColor(R.color.charge_round_bg));//设置圆环的亮的背景颜色
		c_round_pb.setTextColor(getResources().getColor(R.color.white));
		c_round_pb.setCricleProgressColor(getResources().getColor(R.color.white));// 设置圆环进度颜色 
		dialogs = new DialogLoading(this);
		// bizHelper gets mHandler, so any message it posts reaches the switch above.
		bizHelper = new ChargeCardBizHelper(this, mHandler);
		//设置监听
		top_back_btn.setOnClickListener(this);
		c_stop_btn.setOnClickListener(this);
		//请求充电信息
		RequestChargeInfo();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.c_stop_btn://结束充电
			showStopDialog();
			break;
		}
	}
	
	// 获取充电信息
	private void RequestChargeInfo() {
		ChargingBean rq_bean = rqJiankongServer();
		try {
			SendRequest.getSubmitRequest(this,rq_bean,submitCallBack1);
		} catch (DataException e) {e.printStackTrace();}
	}
	
	// 定义回调实体类
	RequestCallBack<String> submitCallBack1 = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			// The dialog is shown only while dialogs is non-null, which holds only before the
			// first answer.
			if(dialogs != null){
				dialogs.show();
			}
		}
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if(dialogs != null){
				dialogs.dismiss();
				// Nulling dialogs after the first answer means later polls run with no loading
				// dialog.
				dialogs = null;
			}
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				BaseResult rs_result;
				try {
					// 进行响应结果的判断
					rs_result = HttpResponUtils.HandlerObjectResp(ChargingActivity.this, result, ChargingBean.class);
					if (rs_result.getRs_result() == 1) {
						bean = (ChargingBean) rs_result.getEntity();
						if(bean != null){
							Message msg = new Message();
							msg.obj = bean;
							if("15".equals(bean.getChargeStatus())){
								// isAlive keeps a running thread from being started again on every
								// status-15 answer.
								if(!mythread.isAlive()){
									mythread.start();
								}
								isSelectCharge = true;
								msg.what = 888;
								msg.obj = bean;
							}else{
								// Any status other than "15" stops polling, and message 999 closes
								// the screen.
								isSelectCharge = false;
								msg.what = 999;
							}
							mHandler.sendMessage(msg);
						}else{
							// A successful answer with no entity stops polling and posts nothing,
							// so the last values stay on screen.
							isSelectCharge = false;
						}
					}
				} catch (Exception e) {
					// Any exception, parsing included, is only printed, and the polling flag keeps
					// its value.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A failure only drops the dialog; polling continues if the flag is set.
			if(dialogs != null){
				dialogs.dismiss();
				dialogs = null;
			}
		}
	};
	//构造查询充电信息的请求
	private ChargingBean rqJiankongServer() {
		ChargingBean jiankong = new ChargingBean();
		jiankong.setServiceNo("BO0011");// 查询充电详情
		jiankong.setCharset("utf-8");
		jiankong.setVersion("V1.0.0");
		
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			jiankong.setSessionKey(SysApplication.user.getSessionKey());
		}
		// The order number comes from the launching intent and is null if the extra was missing.
		jiankong.setChargeOrderNo(chargeOrderNo);
		return jiankong;
	}
	/**
	 * tv_cancle carries the commit label and ends charging, while tv_complete carries the cancel
	 * label and only closes the dialog.
	 */
	private void showStopDialog() {
		//获取自定义的notice的布局文件
		View exitView = LayoutInflater.from(this).inflate(R.layout.exit_sys_layout, null);
		//提示内容
		TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		//确定结束
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		//取消
		TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		tv_exit_content.setText("您确定要结束充电吗？确定结束后请拔枪，本次充电账单详情请前往我的订单中查看。");
		tv_complete.setText(getResources().getString(R.string.cancel));
		tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
		tv_cancle.setText(getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(getResources().getColor(R.color.read));
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		// Neither an outside touch nor the back key closes the dialog, so the user must pick a
		// button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		
		tv_cancle.setOnClickListener(new View.OnClickListener() {//结束充电
			@Override
			public void onClick(View v) {
				if (bean != null) {
					// The order number comes from the last answer, not from the intent; before any
					// answer arrives, confirming only closes the dialog.
					bizHelper.stopCharge(bean.getChargeOrderNo());
				}
				dialog.dismiss();
			}
		});
		tv_complete.setOnClickListener(new View.OnClickListener() {//再等会
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * All setup happens in onCreate, so these hooks stay empty.
	 */
	@Override
	public void initView() {
	}
	
	@Override
	public void initAdapter() {
	}
	
	@Override
	public void initListener() {
	}
	/**
	 * Clearing the flag stops further polls, the poll thread ends, and the answer still on its way
	 * is cancelled, since it could try to start the ended thread again. Removing queued messages
	 * keeps the handler from touching views after the screen is destroyed.
	 */
	public void onDestroy() {
		super.onDestroy();
		isSelectCharge = false;
		mythread.interrupt();
		submitCallBack1.onCancelled();
		mHandler.removeCallbacksAndMessages(null);
	};
}
