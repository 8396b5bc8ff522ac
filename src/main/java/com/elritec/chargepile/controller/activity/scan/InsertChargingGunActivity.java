/*
 * Waits while the charging gun is plugged in by polling the server every five seconds on two
 * background threads, then moves to the charging or charging-end screen once the order's state
 * calls for it. One loop sends the BO0011 query only when the shared checkThreadStatus flag shows
 * no query pending, and the other sends BO0007 on every tick; the user can also send BO0011 from
 * the see button or cancel with BO0013. Each reply callback turns a recognised status into a what
 * code (888, 777 or 999) posted to messageHandler, which opens the next activity on the UI thread
 * and exits. The check and autoCheckBack flags end the loops; a final status or onDestroy clears
 * them.
 */
package com.elritec.chargepile.controller.activity.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.ChargingBean;
import com.elritec.chargepile.model.bean.RSBean_ChargeDetailBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

@SuppressLint("HandlerLeak")
public final class InsertChargingGunActivity extends BaseActivity {
	
	private ImageButton top_back_btn=null;
	private TextView insert_chargin_see=null;
	private Button top_control_btn=null;
	private TextView insert_chargin_clace;
	private TextView top_title_tv;
	private DialogLoading dialogs=null;
	/**
	 * Busy flag shared by the timed loop, the see button and both query callbacks: true means a
	 * BO0011 query is pending, so further BO0011 sends are skipped; a successful cancel sets it
	 * and leaves it set.
	 */
	private boolean checkThreadStatus=false;
	/**
	 * Keeps the BO0011 loop running; cleared by BO0007 status 9, 11 or 12, or in onDestroy.
	 */
	private boolean check =true;
	/**
	 * Keeps the BO0007 loop running; cleared under the same conditions as check.
	 */
	private boolean autoCheckBack =true;
	/**
	 * Order number from the launching intent, copied into every request by rqServer; null if the
	 * extra is absent.
	 */
	private String chargeOrderNo=null;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_insert_chargin_gun);
		chargeOrderNo=getIntent().getStringExtra("chargeOrderNo");
		top_back_btn= (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn=(Button) findViewById(R.id.top_control_btn);
		top_title_tv=(TextView) findViewById(R.id.top_title_tv);
		insert_chargin_see=(TextView) this.findViewById(R.id.insert_chargin_see);
		insert_chargin_clace=(TextView) this.findViewById(R.id.insert_chargin_clace);
		top_title_tv.setText(getString(R.string.insert_chargin));
		top_control_btn.setVisibility(View.GONE);
		dialogs=new DialogLoading(this);
		top_back_btn.setOnClickListener(this);
		insert_chargin_see.setOnClickListener(this);
		insert_chargin_clace.setOnClickListener(this);
		// Each loop sleeps before its first request, so the first automatic queries go out about
		// five seconds after creation.
		mtherd.start();
		autoQueryOrdertherd.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.insert_chargin_clace:
			sendCancleChargingDataServer();
			break;
		case R.id.insert_chargin_see:
			// A tap while a query is pending only shows a toast, so repeated taps do not stack up
			// BO0011 requests.
			if(checkThreadStatus){
				Toast.makeText(this, "正在查询请耐心等待", Toast.LENGTH_LONG).show();
				break;
			}
			checkThreadStatus=true;
			sendQueryCharginDataServer();
			break;			
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void initAdapter() {
		
	}
	
	@Override
	public void initListener() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued screen-change messages so none is handled after destruction.
		messageHandler.removeCallbacksAndMessages(null);
		// stop the polling loops so they do not outlive the activity
		check=false;
		autoCheckBack=false;
		 try {
			 if(autoThread!=null) autoThread.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so it uses the main
	 * looper and the network callbacks can hand screen changes to the UI thread.
	 */
	Handler messageHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			// an answer that arrives once this screen is closing opens nothing
			if (isFinishing()) return;
			switch (msg.what) {
			case 777://启动充电结束界面
				Intent mIntent = new Intent(InsertChargingGunActivity.this,ChargingEndActivity.class);
				openActivity(mIntent);
				ExitActivity();
				break;
			case 888://启动充电界面
				// obj is the ChargingBean from whichever callback posted 888; its order number and
				// isSupportAppOver also go out as separate extras.
				ChargingBean bean = (ChargingBean) msg.obj;
				Intent cIntent = new Intent(InsertChargingGunActivity.this,ChargingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", bean);
				cIntent.putExtras(bundle);
				cIntent.putExtra("chargeOrderNo", bean.getChargeOrderNo());
				cIntent.putExtra("isSupportAppOver", bean.getIsSupportAppOver());
				openActivity(cIntent);
				ExitActivity();
				break;
			// Posted for BO0007 statuses 11 and 12; it opens the same end screen as 777.
			case 999:
				Intent intent = new Intent(InsertChargingGunActivity.this, ChargingEndActivity.class);
				openActivity(intent);
				ExitActivity();
				break;
			default:
				break;
			}
		};
	};
	
	private Thread autoThread=null;
	
	private Thread mtherd=new Thread(new Runnable() {
		
		@Override
		public void run() {
			// The sleep comes first and an interruption is only logged, so the loop exits only on
			// a tick where check is already false.
			while (check) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				// Setting the flag before sending makes the next tick skip until a successful
				// reply clears it.
				if(!checkThreadStatus){
					checkThreadStatus=true;
					sendQueryCharginDataServer();
				}
			}
		}
	});
	
	private Thread autoQueryOrdertherd=new Thread(new Runnable() {
		
		@Override
		public void run() {
			while (autoCheckBack) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
					// Unlike the other loop, this one sends on every tick, whether or not an
					// earlier BO0007 reply is still pending.
					sendQueryCharginOrderServer();
			}
		}
	});
	
	
	RequestCallBack<String> submitQueryCharginOrderCallBack=new RequestCallBack<String>() {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if(responseInfo!=null){
				// Clearing the BO0011 busy flag here means any BO0007 reply also lets the next
				// BO0011 query through.
				checkThreadStatus=false;
				String result = responseInfo.result.toString();
				BaseResult base= null;
				try {
					base = HttpResponUtils.HandlerObjectResp(InsertChargingGunActivity.this, result, ChargingBean.class);
					if(base.getRs_result()==1){
						ChargingBean order=(ChargingBean)base.getEntity();
						if(order!=null){
							// Only statuses 15, 9, 11 and 12 act. Status 15 opens the charging
							// screen without clearing the loop flags, while the others stop both
							// loops before posting. Any other value leaves the screen waiting for
							// the next tick.
							if(order.getStatus().equals("15")){
								Message msg = new Message();
								msg.obj= order;
								msg.what=888;
								messageHandler.sendMessage(msg);
							}else if(order.getStatus().equals("9")){
								Message msg = new Message();
								msg.what=777;
								check=false;
								autoCheckBack=false;
								messageHandler.sendMessage(msg);
							}else if(order.getStatus().equals("11")||order.getStatus().equals("12")){
								Message msg = new Message();
								msg.what=999;
								check=false;
								autoCheckBack=false;
								messageHandler.sendMessage(msg);
							}
						}
					}
				} catch (Exception e) {
					// A parse failure or a null status ends up here and is only logged, so the
					// reply is ignored.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			
		}
	};
	
	private void sendQueryCharginOrderServer(){
		ChargingBean entity=rqServer("BO0007");
		try {
			SendRequest.getSubmitRequest(this, entity, submitQueryCharginOrderCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	
	RequestCallBack<String> submitQueryCharginCallBack=new RequestCallBack<String>() {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if(responseInfo!=null){
				checkThreadStatus=false;
				String result = responseInfo.result.toString();
				BaseResult base= null;
				try {
					base = HttpResponUtils.HandlerObjectResp(InsertChargingGunActivity.this, result, ChargingBean.class);
					if(base.getRs_result()==1){
						ChargingBean order=(ChargingBean)base.getEntity();
						// A reply without an order number is ignored. chargeStatus 1 leads to the
						// charging screen (888) and 2 to the end screen (777). Neither case clears
						// the loop flags here.
						if(order!=null&&!order.getChargeOrderNo().equals("")){
							if(order.getChargeStatus().equals("1")){
								Message msg = new Message();
								msg.obj= order;
								msg.what=888;
								messageHandler.sendMessage(msg);
							}else if(order.getChargeStatus().equals("2")){
								Message msg = new Message();
								msg.what=777;
								messageHandler.sendMessage(msg);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			System.out.println(error.toString()+"****"+msg);
		}
	};
	
	RequestCallBack<String> submitCancleCharginCallBack=new RequestCallBack<String>() {

		@Override
		public void onStart() {
			// The loading dialog stays up while the cancel request is pending.
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if(responseInfo!=null){
				String result = responseInfo.result.toString();
				BaseResult base= null;
				try {
					base = HttpResponUtils.HandlerObjectResp(InsertChargingGunActivity.this, result, RSBean_ChargeDetailBean.class);
					if(base.getRs_result()==1){
						// Setting the busy flag stops the timed loop and the see button from
						// sending more BO0011 queries while the screen exits.
						checkThreadStatus=true;
						Tools.showToast(InsertChargingGunActivity.this, "撤销成功");
						ExitActivity();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when rs_result is not 1 or when handling threw.
				dialogs.dismiss();
				Tools.showToast(InsertChargingGunActivity.this, "撤销失败，请重新提交");
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The loading dialog is dismissed whenever the cancel is not accepted; on success the
			// activity exits instead.
			dialogs.dismiss();
			Tools.showToast(InsertChargingGunActivity.this, "撤销失败，请重新提交");
		}
	};
	
	
	/**
	 * BO0011 detail query. Callers set checkThreadStatus first, and only a successful reply clears
	 * it.
	 */
	private void sendQueryCharginDataServer(){
		ChargingBean entity=rqServer("BO0011");
		try {
			SendRequest.getSubmitRequest(this, entity, submitQueryCharginCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * BO0013 cancel request, sent straight from the cancel button with no busy check.
	 */
	private void sendCancleChargingDataServer(){
		ChargingBean entity=rqServer("BO0013");
		try {
			SendRequest.getSubmitRequest(this, entity, submitCancleCharginCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the shared request envelope: the service code, a fixed charset and version, the
	 * session key only when a logged-in user has one, and the intent's order number.
	 */
	private ChargingBean rqServer(String serviceNo){
		ChargingBean bean = new ChargingBean();
		bean.setServiceNo(serviceNo);
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user!=null&&SysApplication.user.getSessionKey()!=null)
		bean.setSessionKey(SysApplication.user.getSessionKey());
		bean.setChargeOrderNo(chargeOrderNo);
		return bean;
	}
		
}
