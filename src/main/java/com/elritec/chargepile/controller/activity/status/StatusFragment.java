/*
 * Runs the scan-to-charge screen. It asks the server for the user's latest charging order and
 * switches among three panels (scan, waiting for the plug, charging) based on that order's status.
 * Three request callbacks set the shared flags isSelectCharge, isCharege and isOpenChargeUI. A
 * background thread reads those flags every 5 seconds to decide which request to send, and a Timer
 * drives a once-per-second plug-in countdown through mHandler. Resume and unhide trigger a fresh
 * sync, pause and hide make polling idle, and onDestroy stops the thread, the timer and any queued
 * messages.
 */
package com.elritec.chargepile.controller.activity.status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;
import com.elritec.chargepile.controller.activity.scan.CaptureActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.ChargingBean;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.ChargeCardBizHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.RoundProgressBar;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 功能:充电界面
 * 功能描述
 * 1.用户通过扫一扫充电桩的二维码，进入充电控制界面
 * 2.用户通过启动充电，获取是否启动，如启动成功，判断当前充电状态，实时获取数据库中的充电数据，如果用户停充电，关闭充电可视化界面
 */
public class StatusFragment extends Fragment  implements OnClickListener {
	/**
	 * Set in onCreateView only after every view is bound, and reset to null in onDestroy, so it is
	 * null before the view exists and after destruction.
	 */
	public static StatusFragment instance = null;//控制界面操作
	private Button top_control_btn = null;
	private Button c_stop_btn = null;
	private ScrollView c_scroll_view = null; //充电中页面
	private ImageView c_scan_iv = null;//点击启动充电
	private RelativeLayout c_scan_relative = null;//扫一扫界面
	private ScrollView c_wait_scroll = null;//待充电界面
	private TextView c_yys_tv = null; //隐私条款
	private TextView c_authen_tv = null; //碳比值
	private TextView insert_chargin_tv = null; //提示立即充电
	private TextView c_cancelCharge_tv = null;//取消充电
	private TextView c_endTime_tv = null;//累计充电时间
	private TextView c_alreadyPower_tv = null;//累计充电度数
	private TextView top_title_tv = null;
	private TextView c_currentU_tv = null;//当前电压
	private TextView c_currentI_tv = null;//当前电流
	private TextView c_currentP_tv = null;//当前功率
	private TextView c_startTime_tv = null;	//充电初始时间	
	private TextView c_preAuthAmt_tv = null;//充电预授权费用
	private TextView c_chargeFee_tv = null;//充电费用 
	private Dialog dialog = null;
	/**
	 * Latest order returned by the sync callback; rqServer, rqJiankongServer, the stop dialog and
	 * the countdown's auto-cancel all read its order number or status.
	 */
	private ChargingBean cbean = null;
	private Context context = null;
	private RoundProgressBar c_round_pb = null;//充电动画
	private DialogLoading dialogs = null; //加载
	/**
	 * Makes the plug-in reminder appear at most once per countdown; chargeOutTime clears it when
	 * it replaces a running timer.
	 */
	private boolean isShowDialogUse = false; //是否显示提示用户选择对话框
	private boolean isSelectCharge = false; //是否正在充电请求
	private boolean isCharege = false; // 是否有待充电订单
	private boolean isInsertDialog = false;//是否点击立即充电弹出提示
	/**
	 * Stays false while the fragment is paused or hidden; the poll loop and message 1101 send
	 * requests only while it is true.
	 */
	private boolean isOpenChargeUI = true;
	private Timer timer = null;
	/**
	 * Countdown length in seconds as the server sent it. A non-null value means a countdown is
	 * already running for the current waiting order, so later syncs do not restart it.
	 */
	private String chargeTimeOutDate = null; //充电超时时间
	private int timeOutCount = 0;
	private ChargeCardBizHelper bizHelper = null; //取消订单对象
	
	//消息Handler
	private Handler mHandler = new Handler() {
		// Handles every message code; the timer, the delayed re-sync and bizHelper (which gets
		// this handler at creation) post here, so the views they change are updated in one place.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 888:
				// Code 888 comes from submitCallBack1 only when the charging-data reply has status
				// 15, so the cast always sees a ChargingBean.
				ChargingBean bean = (ChargingBean) msg.obj;
				c_currentU_tv.setText(bean.getCurrentU() + " V");
				c_currentI_tv.setText(bean.getCurrentA() + " A");
				c_currentP_tv.setText(bean.getCurrentP() + " kw");
				c_startTime_tv.setText(bean.getStartTime());
				c_preAuthAmt_tv.setText("￥"
						+ StringUtil.formatMoney(bean.getPreAuthAmt()));
				c_chargeFee_tv.setText("￥"
						+ StringUtil.formatMoney(bean.getChargeFee()));
				if(!StringUtil.isNullOrEmpty(bean.getAlreadyPower())){
					c_alreadyPower_tv.setText(bean.getAlreadyPower() + "度");
				}else{
					c_alreadyPower_tv.setText("0度");
				}
				if(!StringUtil.isNullOrEmpty(bean.getAlreadyChargeTime())){
					// Charge time is converted to minutes with integer division, e.g. "150" shows
					// "2分钟"; a non-integer string throws NumberFormatException.
					c_endTime_tv.setText(Integer.parseInt(bean.getAlreadyChargeTime())/60 + "分钟");
				}else{
					c_endTime_tv.setText("0分钟");
				}
				if(!StringUtil.isNullOrEmpty(bean.getCurrentPowerPersent())){
					// The percentage is parsed as a float and truncated, e.g. "57.9" becomes 57 on
					// a ring whose maximum is 100.
					c_round_pb.setProgress((int) Float.parseFloat(bean.getCurrentPowerPersent()));
				}
				break;
			case 6047:
				// Nothing in this class sends 6047, 6049 or 6050; they arrive through bizHelper.
				// 6047 clears all order state and returns to the scan panel.
				isSelectCharge = false;
				isCharege = false;
				isInsertDialog = false;
				chargeTimeOutDate = null;
				controlDisPlayContent("暂无");
				break;
			case 6049:
				Tools.showToast(getActivity(), "请您耐心等候，数据正在同步中...");
				break;
			case 6050:
				Tools.showToast(getActivity(), "结束充电失败，请重新操作");
				break;
			case 1101: //延时重新同步充电状态
				// Re-sync posted with a 5 s delay by submitCallBack2 when a reply fails or is not
				// a success; it is dropped while the screen is paused or hidden.
				if(isOpenChargeUI){
					RequestIsCharge();
				}
				break;
			case 1100: //倒计时
				// One tick per second. Example: a 300 s countdown shows 299 on the first tick, and
				// the reminder dialog opens on the tick where the count reaches 100.
				timeOutCount--;
				if(timeOutCount > 0 && chargeTimeOutDate != null||timer == null){
					if(!isShowDialogUse&&timeOutCount <= 100&&timeOutCount > 0){
						isShowDialogUse = true;
						showCancelDialog(1);
					}
					c_cancelCharge_tv.setText("请在 " + timeOutCount + "s 内插枪充电");
				}else{
					// When the countdown runs out, the label returns to its plain text. If the
					// last synced order is still waiting (status 8), it is cancelled through
					// bizHelper, and any open dialog is closed.
					timer.cancel();
					c_cancelCharge_tv.setText("取消充电");
					//达到超时阀值进行取消订单服务
					if(cbean != null){
						if(cbean.getStatus().equals("8")){
							bizHelper.cancelCharge(cbean.getChargeOrderNo());
						}
					}
					if(dialog != null){
						dialog.dismiss();
					}
				}
				break;
			default:
				break;
			}
		}

	};
	//启动监控线程
	private Thread mythread = new Thread(new Runnable() {
		@Override
		public void run() {
			// Polls every 5 seconds until onDestroy interrupts it. Pausing or hiding the fragment
			// clears the flags, which makes the loop idle instead of stopping it.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					if(isOpenChargeUI){
						// Each pass sends at most two requests: live charging data while charging,
						// and an order sync while waiting for the plug.
						if (isSelectCharge)
							RequestChargeInfo(); //监控充电数据状态
						if(isCharege)
							RequestIsCharge();//监控充电数据是否存在新的
					}
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					// An interrupt during sleep arrives as this exception, which clears the
					// thread's interrupt flag, so returning here is what actually ends the loop.
					e.printStackTrace();
					return;
				}
			}
		}
	});

	
	@Override
    public void onAttach(Activity activity) { //获取Activity上下文
        super.onAttach(activity);
        // Cached before onCreateView runs, which needs it for the loading dialog; submitCallBack1
        // and the cancel request also use it.
        context = getActivity();
    }

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_status, container,false);

		c_scan_relative = (RelativeLayout) view.findViewById(R.id.c_scan_relative);//扫一扫界面
		c_wait_scroll = (ScrollView) view.findViewById(R.id.c_wait_scroll); //等待界面
		c_scroll_view = (ScrollView) view.findViewById(R.id.c_scroll_view); //正在充电界面
		top_title_tv = (TextView) view.findViewById(R.id.top_title_tv); //标题
		top_control_btn = (Button) view.findViewById(R.id.top_control_btn);
		c_stop_btn = (Button) view.findViewById(R.id.c_stop_btn); //结束充电
		c_scan_iv = (ImageView) view.findViewById(R.id.c_scan_iv);
		c_yys_tv = (TextView) view.findViewById(R.id.c_yys_tv); //隐私协议
		c_authen_tv = (TextView) view.findViewById(R.id.c_authen_tv);
		insert_chargin_tv = (TextView) view.findViewById(R.id.insert_chargin_tv); //插枪充电
		c_cancelCharge_tv = (TextView) view.findViewById(R.id.c_cancelCharge_tv); //取消充电
		c_round_pb = (RoundProgressBar) view.findViewById(R.id.c_round_pb); //动画
		c_currentU_tv = (TextView) view.findViewById(R.id.c_currentU_tv); //当前电压
		c_currentI_tv = (TextView) view.findViewById(R.id.c_currentI_tv); //当前电流
		c_currentP_tv = (TextView) view.findViewById(R.id.c_currentP_tv);  //当前功率
		c_startTime_tv = (TextView) view.findViewById(R.id.c_startTime_tv);//初始时间
		c_preAuthAmt_tv = (TextView) view.findViewById(R.id.c_preAuthAmt_tv);//预授权费用
		c_chargeFee_tv = (TextView) view.findViewById(R.id.c_chargeFee_tv);//实际费用
		c_endTime_tv = (TextView) view.findViewById(R.id.c_endTime_tv); //累计充电时间
		c_alreadyPower_tv = (TextView) view.findViewById(R.id.c_alreadyPower_tv); //累计充电

		top_title_tv.setText(getString(R.string.frag_scan)); //标题为扫码充电

		// The maximum is 100 so the server's percentage can be applied directly as progress.
		c_round_pb.setRoundWidth(24);
		c_round_pb.setMax(100);
		c_round_pb.setProgress(0);
		c_round_pb.setTextSize(70);
		c_round_pb.setCricleColor(getActivity().getResources().getColor(R.color.charge_round_bg));
		c_round_pb.setTextColor(getActivity().getResources().getColor(R.color.white));
		c_round_pb.setCricleProgressColor(getActivity().getResources().getColor(R.color.white));
		dialogs = new DialogLoading(context,R.style.dialog);
		// bizHelper reports its results to mHandler, which handles them as codes 6047, 6049 and
		// 6050.
		bizHelper = new ChargeCardBizHelper(getActivity(), mHandler);
		c_scan_iv.setOnClickListener(this);
		c_cancelCharge_tv.setOnClickListener(this);
		insert_chargin_tv.setOnClickListener(this);
		c_authen_tv.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
		c_stop_btn.setOnClickListener(this);
		instance = this;
		return view;
	}
	//倒计时
	public void chargeOutTime() {
		// A null or empty threshold leaves the count at 0 and starts no timer.
		if (StringUtil.isNullOrEmpty(chargeTimeOutDate)) {
			timeOutCount = 0;
		} else {
			// parseInt throws NumberFormatException on a non-numeric threshold; the caller's catch
			// block absorbs it.
			timeOutCount = Integer.parseInt(chargeTimeOutDate);
			// A threshold of 0 still starts a timer: its first tick takes the count to -1, which
			// ends the countdown straight away.
			if (timeOutCount >= 0) {
				if (timer != null) {
					// Replacing a running timer also re-arms the reminder, so the new countdown
					// can show it again.
					timer.cancel();
					isShowDialogUse = false;
				}
				timer = new Timer();
				// The first tick fires immediately and then one fires every 1000 ms. The task runs
				// on the Timer's own thread and only posts code 1100, leaving all view work to
				// mHandler.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(1100);
					}
				}, 0, 1000); 
			}
		}
	
	}

	@Override
	public void onClick(View v) {
		// A login check applies only to scan, carbon details and the web page button; stop, cancel
		// and the plug-in hint skip it.
		if(!SysApplication.isLogin
				&& (v.getId()==R.id.c_scan_iv||v.getId()==R.id.c_authen_tv||v.getId() == R.id.top_control_btn)){ //未登录先登录
			Intent it = new Intent(getActivity(), LoginActivity.class);
			openActivity(it);
		}else{
			switch (v.getId()) {
			case R.id.c_stop_btn:
				// Type 2 asks the user to confirm stopping a charge in progress; type 0 below asks
				// to confirm cancelling a waiting order.
				showCancelDialog(2);
				break;
			case R.id.c_scan_iv: //扫码充电
				Intent intents = new Intent(getActivity(),CaptureActivity.class);
				openActivity(intents);
				break;
			case R.id.c_authen_tv: //碳积分详情
				Intent cIntent = new Intent(getActivity(),CarbonIntegralDetailsActivity.class);
				openActivity(cIntent);
				break;
			case R.id.c_cancelCharge_tv: //取消充电
				showCancelDialog(0);
				break;
			case R.id.top_control_btn://打开网页
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				// Extra read by WebViewActivity; its meaning is not defined here.
				intent.putExtra("type", 7);
				openActivity(intent);
				break;
			case R.id.insert_chargin_tv: //插枪充电
				Tools.showToast(getActivity(), "请您耐心等候，数据正在同步中...");
				break;
			}
		}
	}

	/**
	 * 用于控制主界面显示
	 * @param status
	 */
	public void controlDisPlayContent(String status){
		 // Status 8 shows the waiting panel, 15 shows the charging panel, and anything else,
		 // including null and "暂无", shows the scan panel.
		 if("8".equals(status)){ //待充电界面
				c_scan_relative.setVisibility(View.GONE);
				c_wait_scroll.setVisibility(View.VISIBLE);
				c_scroll_view.setVisibility(View.GONE);
				top_control_btn.setVisibility(View.GONE);
				top_title_tv.setText(getString(R.string.wait_charge));
			}else if("15".equals(status)){ //充电中
				c_scan_relative.setVisibility(View.GONE);
				c_wait_scroll.setVisibility(View.GONE);
				c_scroll_view.setVisibility(View.VISIBLE);
			    top_title_tv.setText(getString(R.string.chargining));
				top_control_btn.setVisibility(View.GONE);
				// The stop button depends on the last synced order in cbean, not on the status
				// argument, and is shown only when isSupportAppOver is "1".
				if(cbean != null&&"1".equals(cbean.getIsSupportAppOver())){
				   c_stop_btn.setVisibility(View.VISIBLE);
				}else{
				   c_stop_btn.setVisibility(View.GONE);
				}
			}else{//扫一扫界面
				c_scan_relative.setVisibility(View.VISIBLE);
				c_wait_scroll.setVisibility(View.GONE);
				c_scroll_view.setVisibility(View.GONE);
				top_control_btn.setVisibility(View.VISIBLE);
				top_title_tv.setText(getString(R.string.frag_scan));
			}
	}
	
	/**
	 * 同步充电数据状态
	 */
	RequestCallBack<String> submitCallBack2= new RequestCallBack<String>() {

		@Override
		public void onStart() {
			// The spinner is shown only when isInsertDialog is set, so background polls stay
			// silent.
			if(isInsertDialog){
				dialogs.show(); //加载进度
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

			@SuppressLint("ResourceAsColor")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The spinner is dismissed on every reply, even when it was never shown.
				dialogs.dismiss();
				if (responseInfo != null) {
					String result = "";
					result = responseInfo.result.toString();
					try {
						// HandlerResp parses the reply into a list; an exception inside it skips
						// the rest and lands in the catch below.
						BaseResult base = HttpResponUtils.HandlerResp(getActivity(),result,ChargingBean.class); //进行Json解释
						if (base.getRs_result() == 1) {
							List<ChargingBean> list = (List<ChargingBean>) base
									.getEntity();
							// Only the first entry is used, which matches the request for one
							// entry on page 1.
							if (list.size() > 0) {
								cbean = list.get(0); //获取List
								controlDisPlayContent(cbean.getStatus()); //控制页面显示
								if(cbean.getStatus().equals("8")){ //待充电状态
									isSelectCharge = false;
									isCharege = true;
									// The countdown starts once per waiting order, because every
									// non-waiting outcome resets chargeTimeOutDate to null.
									if(chargeTimeOutDate == null){ //当前超时为NULL
										chargeTimeOutDate = cbean.getChargeTimeOutLess(); //超时阈值
										chargeOutTime();	
									}
									//监控线程未启动则启动
									if(!mythread.isAlive()){
										// A Thread can be started only once. After it finishes,
										// isAlive is false and start would throw. The loop ends only
										// in onDestroy, after the answers are cancelled, so this is
										// reached only the first time.
										mythread.start();
									}
								}else if(cbean.getStatus().equals("15")){ //充电中
									// Charging switches the poll loop from order sync to live
									// data, clears the countdown threshold, and closes any
									// reminder still open.
									isSelectCharge = true;//正在充电
									isCharege = false; //无充电数据监听
									chargeTimeOutDate = null;
									if(!mythread.isAlive()){
										mythread.start();
									}
									if(dialog != null){
										dialog.dismiss();
									}
								}else{
									// For any other status both polls stop; the panel was already
									// chosen by controlDisPlayContent above.
									isSelectCharge = false;
									isCharege = false;
									chargeTimeOutDate = null;
								}
								
								if(isInsertDialog&&cbean.getStatus().equals("8")){
									Tools.showToast(getActivity(), "检测到您还未插枪，请马上插枪充电");
									isInsertDialog = false;
								}
							} else {
								// An empty list means the user has no order in the requested
								// states, so the screen falls back to scan.
								isSelectCharge = false;//未处于充电
								isCharege = false;
								isInsertDialog = false;
								chargeTimeOutDate = null;
								controlDisPlayContent("暂无");
							}
						}else{
							// A non-success result schedules a re-query after the 5 second poll
							// interval, as onFailure does, while the screen is open.
							mHandler.removeMessages(1101);
							mHandler.sendEmptyMessageDelayed(1101, 5000);
							isInsertDialog = false;
							chargeTimeOutDate = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dialogs.dismiss();
				// Removing the pending re-sync first keeps repeated failures to one queued retry
				// instead of piling them up.
				mHandler.removeMessages(1101);
				mHandler.sendEmptyMessageDelayed(1101, 5000);
			}
	};
	/**
	 * 充电获取充电数据状态
	 */
	RequestCallBack<String> submitCallBack1 = new RequestCallBack<String>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (responseInfo != null) {
				String result = "";
				result = responseInfo.result.toString();
				try {
					// HandlerObjectResp parses the reply into a single ChargingBean rather than a
					// list.
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							context, result, ChargingBean.class);
					if (base.getRs_result() == 1) {
						ChargingBean bean = (ChargingBean) base.getEntity();
						controlDisPlayContent(bean.getChargeStatus());
						if (bean != null) {
							Message msg = new Message();
							msg.obj = bean;
							// Only status 15 keeps live polling on and refreshes the readings
							// through code 888; any other status stops polling and closes the
							// dialog.
							if ("15".equals(bean.getChargeStatus())) { // 充电中
								isSelectCharge = true;//正在充电
								isCharege = false;
								msg.what = 888;
								msg.obj = bean;
							} else { //未正在充电
								isSelectCharge = false;
								isCharege = false;
								msg.what =999;
								if(dialog != null){
									dialog.dismiss();
								}
								isSelectCharge = false;
								isCharege = false;
								controlDisPlayContent("暂无");
							}
							mHandler.sendMessage(msg);
							controlDisPlayContent(bean.getChargeStatus());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};
	/**** 取消充电 *******/
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			// The spinner covers the cancel request and is closed in both onSuccess and onFailure.
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if(dialogs.isShowing())
				dialogs.dismiss();
			if (responseInfo != null) {
				String result = "";
				result = responseInfo.result.toString();
				try {
					JSONObject jsObj;
					jsObj = new JSONObject(result);
					// A reply without bizResponse or status throws JSONException, which is caught
					// below and shows no toast.
					JSONObject bizResponse = jsObj.getJSONObject("bizResponse");
					boolean bool = "1".equals(bizResponse.getString("status"));
					if (bool) {
						Tools.showToast(getActivity(), "取消成功");
						controlDisPlayContent("暂无");
						// On success the countdown stops and the flags are cleared; the dialog
						// already cleared the flags before sending.
						chargeTimeOutDate = null;
						isSelectCharge = false;
						isCharege = false;
						//停止超时计时器
						if(timer != null){
							timer.cancel();
						}
					}else{
						Tools.showToast(getActivity(), "取消失败，请重新提交");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if(dialogs.isShowing())
				dialogs.dismiss();
			Tools.showToast(getActivity(), "取消失败，请重新提交");
		}
	};

	/**
	 * 同步充电状态
	 */
	public void RequestIsCharge(){
		// The request is skipped silently if the user is logged out, the network check fails, or
		// there is no session key.
		if(SysApplication.isLogin){
			if(Tools.isNetwork(getActivity(),true)){
				RQBean_Login bean = new RQBean_Login();
				bean.setServiceNo("BO0006");
				bean.setCharset("utf-8");
				bean.setVersion("V1.0.0");
				// Status filter sent to the server as one string; the same value appears in every
				// sync request.
				bean.setStatus("8|11|15");
				bean.setStartPage("1");
				bean.setPageCount("1");
				if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
					bean.setSessionKey(SysApplication.user.getSessionKey());
					try {
						SendRequest.getSubmitRequest(getActivity(), bean, submitCallBack2);
					} catch (DataException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 获取充电状态信息
	 */
	private void RequestChargeInfo() {
		if(SysApplication.isLogin){
			// Unlike RequestIsCharge, this passes false to the network check.
			if(Tools.isNetwork(getActivity(),false)){
				ChargingBean entity = rqJiankongServer();
				try {
					SendRequest.getSubmitRequest(context, entity, submitCallBack1);
				} catch (DataException e) {
					e.printStackTrace();
				}
			}
		}
	}	
	/**
	 * Builds the charging-data request for the current order. cbean must be non-null here; the
	 * flag that drives this poll is set only in callbacks that run after a sync has filled cbean.
	 */
	private ChargingBean rqJiankongServer() {
		ChargingBean bean = new ChargingBean();
		bean.setServiceNo("BO0011");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setChargeOrderNo(cbean.getChargeOrderNo());
		return bean;
	}

	/**
	 * 显示取消对话框
	 */
	private void showCancelDialog(final int type) {
		// Only one dialog exists at a time: any open one is dismissed and the field points to the
		// new one.
		if (dialog != null) {
			dialog.dismiss();
		}
		View exitView = LayoutInflater.from(getActivity()).inflate(R.layout.exit_sys_layout, null);
		TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle); // 确定
		TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete); // 取消
		// Type 0 confirms a cancel, type 1 is the plug-in reminder with a single acknowledge
		// button, and type 2 confirms stopping a charge.
		if(type == 0){
			tv_exit_content.setText("您确定取消充电 ?");
			tv_complete.setText(getResources().getString(R.string.cancel));
			tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
			tv_cancle.setText(getResources().getString(R.string.btn_commit));
			tv_cancle.setTextColor(getResources().getColor(R.color.read));
		}else if(type == 1){
			tv_exit_content.setText("请插入充电枪开始充电");
			tv_cancle.setText("我知道了");
			tv_complete.setVisibility(View.GONE);
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
		}else if(type == 2){
			tv_exit_content.setText("您确定要结束充电吗？确定结束后请拔枪，本次充电账单详情请前往我的订单中查看。");
			tv_complete.setText(getResources().getString(R.string.cancel));
			tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
			tv_cancle.setText(getResources().getString(R.string.btn_commit));
			tv_cancle.setTextColor(getResources().getColor(R.color.read));
		}

		// Back and outside touches are disabled, so only the two buttons can close the dialog.
		dialog = new Dialog(getActivity(), R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 stops both polls before sending the cancel, so a sync that lands
				// meanwhile cannot restart monitoring. Type 1 only closes the dialog.
				if(type == 0){
					RQBean_Login entity = rqServer();
					try {
						isSelectCharge = false;
						isCharege = false;
						SendRequest.getSubmitRequest(context, entity,
								submitCallBack);
					} catch (DataException e) {
						e.printStackTrace();
					}
				}else if(type == 2){ 
					if(cbean!=null){ //结束充电
						bizHelper.stopCharge(cbean.getChargeOrderNo());
					}
				}
				dialog.dismiss();
			}
		});
		tv_complete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Builds the cancel request; like rqJiankongServer it reads the order number from cbean, which
	 * must be non-null.
	 */
	private RQBean_Login rqServer() {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BO0013");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setChargeOrderNo(cbean.getChargeOrderNo());
		return bean;
	}
	/**
	 * 打开activity 方法
	 */
	public void openActivity(Intent mIntent) {
		startActivity(mIntent);
		// Every screen opened from this fragment uses the same slide-in animation.
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	if (hidden) {
    	  // Hiding stops both polls and idles the loop; the countdown timer keeps ticking.
    	  isSelectCharge = false;
    	  isCharege = false;
    	  isOpenChargeUI = false;
    	}else{
    	  if(SysApplication.isLogin){
    		  // Becoming visible again re-syncs right away; the request is sent before
    		  // isOpenChargeUI is set back to true.
    		  RequestIsCharge();
    		  isOpenChargeUI = true;
    	  }
    	}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the flag changes here, so the thread keeps sleeping and waking but sends nothing
		// until onResume.
		isOpenChargeUI = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isOpenChargeUI = true;
		if(SysApplication.isLogin){
			// Each resume re-syncs, so an order started or finished on another screen appears when
			// the user returns.
			RequestIsCharge();
		}
		if(SysApplication.isLogin && SysApplication.user != null){
			// The carbon entry is shown only for appType "1", and its text changes only for
			// cpointStatus "3"; both are compared as strings.
			if("1".equals(SysApplication.user.getAppType())){
				c_authen_tv.setVisibility(View.VISIBLE);
				if(SysApplication.user.getCpointStatus()!=null && SysApplication.user.getCpointStatus().equals("3")){
					c_authen_tv.setText("已开通碳账户");
				}
			}else{
				c_authen_tv.setVisibility(View.GONE);
			}
		}
        
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Callbacks are marked cancelled, the monitor thread is interrupted, and the timer and
		// pending handler messages are removed.
		submitCallBack.onCancelled();
		// Marking the callbacks cancelled comes before interrupting the thread, so a request
		// already in flight has its reply discarded rather than applied to destroyed views.
		submitCallBack1.onCancelled();
		submitCallBack2.onCancelled();
		isSelectCharge = false;
		isCharege = false;
		mythread.interrupt();
		if (timer != null) {
			timer.cancel();
		}
		//  清除Handler消息
		mHandler.removeCallbacksAndMessages(null);
		// Clearing the static reference lets callers that reach the fragment through it find null
		// instead of a destroyed instance.
		instance =null;
	}

}
