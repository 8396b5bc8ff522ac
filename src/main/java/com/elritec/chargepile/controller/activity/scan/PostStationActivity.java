/*
 * Shows the details of one charging port and guides the user toward starting a charge. onCreate
 * binds the views and passes the intent's "json" extra to checkCharge. checkCharge fills the
 * screen through setInfo, then reads the port status, the car and isCanCharge to decide between a
 * toast and a choice dialog. Dialog choices open the charging-mode screen or the car picker for a
 * result, and a picked car triggers RequestDetail, whose response runs checkCharge again. The
 * commit button sends a separate request; if that request reports an idle port, the payment screen
 * opens and this screen closes. The fields json and carId are shared state that each response and
 * each car pick overwrite.
 */
package com.elritec.chargepile.controller.activity.scan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.activity.discovery.SuggestionActivity;
import com.elritec.chargepile.controller.activity.my.MyCarActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.CharginModeBean;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.RQBean_Station;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.common.widgets.AsyncImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电站详情界面
 */
public final class PostStationActivity extends BaseActivity {

	/**
	 * Port code from the launching intent. It is sent as stakeNo in the charge request and as
	 * portNo in the detail request, and it is passed to every screen opened from here.
	 */
	private String	m_stakeCode;
	private ImageButton top_back_btn = null;
	private TextView top_title_tv;
	private TextView fDetail_payType_tv = null;
	private TextView fDetail_status_tv, fDetail_no_tv, fDetail_sb_tv, fDetail_yys_tv, fDetail_cdf_tv, fDetail_fwf_tv, fDetail_tcf_tv;
	private Button btn_commit ;
	private Button top_control_btn = null;
	private AsyncImageView p_img_aiv = null;
	private TextView d_name_tv, d_dzNo_tv, d_cdType_tv;

	private DialogLoading dialogs = null;// 加载框

	/**
	 * Holds the "bizResponse" object of the latest parsed response. It stays null until one is
	 * read, and checkCharge treats null as the signal to skip its checks.
	 */
	private JSONObject json = null;
	/**
	 * Car id read from the response, or replaced by the car picker's result. It is sent with
	 * RequestDetail and with the dialog intents.
	 */
	private String carId = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_post_station);
		m_stakeCode = getIntent().getStringExtra("m_stakeCode");

		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);

		btn_commit = (Button) findViewById(R.id.btn_commit);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);

		p_img_aiv = (AsyncImageView) findViewById(R.id.p_img_aiv);

		d_name_tv = (TextView) findViewById(R.id.d_name_tv); // 电站名称
		d_dzNo_tv = (TextView) findViewById(R.id.d_dzNo_tv); // 电站编号
		d_cdType_tv = (TextView) findViewById(R.id.d_cdType_tv); // 充电桩类型
		fDetail_status_tv = (TextView) findViewById(R.id.fDetail_status_tv);// 接口状态
		fDetail_no_tv = (TextView) findViewById(R.id.fDetail_no_tv);// 充电编号
		fDetail_sb_tv = (TextView) findViewById(R.id.fDetail_sb_tv);// 充电枪
		fDetail_yys_tv = (TextView) findViewById(R.id.fDetail_yys_tv);// 运营商
		fDetail_cdf_tv = (TextView) findViewById(R.id.fDetail_cdf_tv);// 充电费用
		fDetail_fwf_tv = (TextView) findViewById(R.id.fDetail_fwf_tv);// 服务费用
		fDetail_tcf_tv = (TextView) findViewById(R.id.fDetail_tcf_tv);// 停车费用
		fDetail_payType_tv = (TextView) findViewById(R.id.fDetail_payType_tv);// 支付方式

		p_img_aiv.picId = R.drawable.default_charge_icon;
		p_img_aiv.setUrl("");

		// 设置dialog加载框
		dialogs = new DialogLoading(this);

		top_control_btn.setText("");
		top_title_tv.setText(getString(R.string.commit_station_into));
		Tools.setButtonDrawable(this, top_control_btn, R.drawable.right_repair_icon);

		top_back_btn.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);

		// The intent extra "json" carries the full response; checkCharge hands it to setInfo, which
		// reads only its "bizResponse" object, and then checks the port and the car.
		checkCharge(getIntent().getStringExtra("json"));
	}

	/**
	 * 设置数据
	 */
	public void setInfo(String jsonStr) {
		if (!StringUtil.isNullOrEmpty(jsonStr)) {
			try {
				// json is assigned before any field is read. If a later getString throws, json
				// still holds this object, and every view set before the missing key keeps its new
				// text. If "bizResponse" itself is missing, json keeps its previous value, which
				// is null on the first call.
				json = new JSONObject(jsonStr).getJSONObject("bizResponse");
				carId = json.getString("carId");
				// 设置界面数据
				p_img_aiv.setUrl(json.getString("unitPicUrl")); // 电站图标
				d_name_tv.setText(json.getString("unitName")); // 电站名称
				fDetail_yys_tv.setText(json.getString("managerShortName")); // 运营商简称
				fDetail_cdf_tv.setText(json.getString("powerFeeDes")); // 充电费用
				fDetail_fwf_tv.setText(json.getString("serviceFeeDes")); // 服务费用
				fDetail_tcf_tv.setText(json.getString("stopCarFeeDes")); // 停车费用
				d_dzNo_tv.setText(json.getString("unitId")); // 电站编号
				fDetail_status_tv.setText(json.getString("statusName")); // 接口状态
				fDetail_no_tv.setText(json.getString("stakeCode"));// 充电编号

				// Maps the two-character pay code to a label. For example, "11" allows both APP
				// and card payment, and "00" clears the text. Any other code leaves the label as
				// it was.
				if ("11".equals(json.getString("payType"))) {// 支付方式
					fDetail_payType_tv.setText("可使用APP支付、拍卡支付");
				} else if ("10".equals(json.getString("payType"))) {
					fDetail_payType_tv.setText("可使用APP支付");
				} else if ("00".equals(json.getString("payType"))) {
					fDetail_payType_tv.setText("");
				} else if ("01".equals(json.getString("payType"))) {
					fDetail_payType_tv.setText("可使用拍卡支付");
				}

				// 根据充电类型显示充电枪及充电桩类型
				String chargeSpeed = json.getString("chargeSpeed");
				// "3" and "4" both report a charging gun. For the type label, "3" shows slow AC
				// and "4" shows fast DC, and a value outside 1 to 6 leaves the label unchanged.
				if (chargeSpeed.equals("3") || chargeSpeed.equals("4")) {
					fDetail_sb_tv.setText("有充电枪");
				} else {
					fDetail_sb_tv.setText("无充电枪");
				}
				if (chargeSpeed.equals("4")) {
					d_cdType_tv.setText("充电桩类型: 快充(直流)");
				} else if (chargeSpeed.equals("2") || chargeSpeed.equals("3")) {
					d_cdType_tv.setText("充电桩类型: 慢充(交流)");
				} else if (chargeSpeed.equals("1")) {
					d_cdType_tv.setText("充电桩类型: 家用插座");
				} else if (chargeSpeed.equals("5")) {
					d_cdType_tv.setText("充电桩类型: 无线充电座");
				} else if (chargeSpeed.equals("6")) {
					d_cdType_tv.setText("充电桩类型: 其他");
				}

				// This check runs after the pay-type mapping so that its message overwrites the
				// pay label. The commit button is disabled and greyed when APP charging is closed.
				if (json.getInt("isOpenCharge") == 0) {
					btn_commit.setEnabled(false);
					btn_commit.setText("暂未开放APP充电，敬请期待");
					btn_commit.setBackgroundResource(R.color.A1A1A1);
					fDetail_payType_tv.setText("暂未开放APP充电，敬请期待");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches the three listeners registered in onCreate.
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.btn_commit:
			sendDataServer();
			break;
		case R.id.top_control_btn:// 跳转到建议界面
			Intent sIntent = new Intent(PostStationActivity.this, SuggestionActivity.class);
			sIntent.putExtra("type", 0);
			sIntent.putExtra("m_stakeCode", m_stakeCode);
			// The stakeCode extra is read from the displayed text, so it reflects the last setInfo
			// call. The m_stakeCode extra is the intent value.
			sIntent.putExtra("stakeCode", fDetail_no_tv.getText().toString());
			openActivity(sIntent);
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

	/**
	 * Handles the BO0015 charge request. Only an rs_result of 1 leads on. Any other result, and
	 * any exception, ends with just the loading dialog dismissed.
	 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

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
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerObjectResp(PostStationActivity.this, result, CharginModeBean.class);
					if (base.getRs_result() == 1) {
						CharginModeBean cmBean = (CharginModeBean) base.getEntity();
						String statusName = cmBean.getStatusName();
						// An idle port opens PayActivity with the mode bean and the port code,
						// returns RESULT_OK to this screen's caller, and then finishes. A working
						// port or any other status shows a toast instead.
						if ("空闲".equals(statusName)) {
							Intent mIntent = new Intent(PostStationActivity.this, PayActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("cmBean", cmBean);
							mIntent.putExtras(bundle);
							mIntent.putExtra("stakeCode", m_stakeCode);
							openActivity(mIntent);

							Intent oIntent = new Intent();
							setResult(RESULT_OK, oIntent);

							finish();
						} else if ("工作".equals(statusName)) {
							Tools.showToast(PostStationActivity.this, "该充电口正在使用中，请您换一个充电");
						} else {
							Tools.showToast(PostStationActivity.this, "该充电口暂时无法使用，请您换一个充电");
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The loading dialog is dismissed here as well as in onSuccess, so it never stays open
			// after a failure.
			Tools.showToast(PostStationActivity.this, "充电申请失败，请您重新提交");
			dialogs.dismiss();
		}
	};

	/**
	 * 提交充电申请
	 */
	private void sendDataServer() {

		// Builds the charge request for the port. The session key is attached only when a user
		// exists and has a non-null key; unlike RequestDetail, an empty key is still sent.
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BO0015");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setStakeNo(m_stakeCode);

		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}

		try {
			SendRequest.getSubmitRequest(this, bean, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles the BS0002 detail response. On success it passes the whole raw string to
	 * checkCharge, which reparses "bizResponse", so the screen and the dialog reflect the newly
	 * chosen car.
	 */
	RequestCallBack<String> detailCallBack = new RequestCallBack<String>() {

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
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(PostStationActivity.this, result, RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						checkCharge(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(PostStationActivity.this, getResources().getString(R.string.request_error_title));
		}
	};

	/**
	 * setInfo must run first so that json holds this response before the status, car and
	 * isCanCharge checks read it. When json is still null, the checks are skipped.
	 */
	public void checkCharge(String result) {
		setInfo(result);
		// Skips the checks when no response has been parsed, for example when the intent carried
		// no "json" extra.
		if (json == null) {
			return;
		}
		try {
			// Walks a decision tree. An idle port with a car and isCanCharge "1" gives dialog type
			// 0, naming the brand and plate. An idle port with a car but any other isCanCharge
			// gives type 2. An idle port with an empty carId gives type 1. A port that is not idle
			// shows a toast.
			if (json.getString("statusName").equals("空闲")) {
				if (!StringUtil.isNullOrEmpty(json.getString("carId"))) {
					if (json.getString("isCanCharge").equals("1")) {
						showDialog(0, "确定", "修改", "您确定要给 (" + json.getString("brandName") + "-" + json.getString("carNo") + " )充电吗?");
					} else {
						showDialog(2, "修改", "取消", "充电口不支持当前所选车辆充电");
					}
				} else {
					showDialog(1, "添加", "取消", "请先添加您要充电的车辆");
				}

			} else if (json.getString("statusName").equals("工作")) {
				Tools.showToast(PostStationActivity.this, "该充电口正在使用中，请您换一个充电");
			} else {
				Tools.showToast(this, "该充电口暂时无法使用，请您换一个充电");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called only after the car picker returns a car. It asks for the port details again, sending
	 * that carId.
	 */
	private void RequestDetail() {

		RQBean_Station bean = new RQBean_Station();
		bean.setServiceNo("BS0002");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setPortNo(m_stakeCode);
		if (carId != null) {
			bean.setCarId(carId);
		}
		if (SysApplication.user != null && !StringUtil.isNullOrEmpty(SysApplication.user.getSessionKey())) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}

		try {
			SendRequest.getSubmitRequest(this, bean, detailCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 自定义Dialog
	 */
	private void showDialog(int type, String cancelTitle, String confirmTitle, String content) {
		// The type selects the button colours and the actions. tv_cancle carries cancelTitle and
		// holds the main action for all three types, while tv_complete acts only for type 0. For
		// example, type 0 labels the buttons "确定" and "修改". Its left button opens
		// ChargingModeActivity with request 1001, and its right button opens the car picker with
		// request 1002.
		View exitView = LayoutInflater.from(PostStationActivity.this).inflate(R.layout.exit_sys_layout, null);
		TextView tv_title_content = (TextView) exitView.findViewById(R.id.tv_title_content);
		TextView tv_cancle, tv_complete, tv_exit_content;
		tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		ImageView m_close_iv = (ImageView) exitView.findViewById(R.id.m_close_iv);
		tv_exit_content.setText(content);
		tv_cancle.setText(cancelTitle);
		tv_complete.setText(confirmTitle);

		m_close_iv.setVisibility(View.VISIBLE);
		tv_title_content.setVisibility(View.VISIBLE);
		if (type == 0) {
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
		} else if (type == 1) {
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
			tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
		} else if (type == 2) {
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
			tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
		}

		final Dialog dialog = new Dialog(PostStationActivity.this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be cancelled by a back press or an outside touch. Only the close icon
		// or a button dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		m_close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Type 0 continues to the charging mode. Type 1 picks a car when none is set. Type
				// 2 reopens the picker with the current car so it can be changed.
				if (type == 0) {

					Intent intents = new Intent(PostStationActivity.this, ChargingModeActivity.class);
					intents.putExtra("stakeCode", m_stakeCode);
					intents.putExtra("carId", carId);
					openActivityForResult(intents, 1001);
				} else if (type == 1) {
					Intent intents = new Intent(PostStationActivity.this, MyCarActivity.class);
					intents.putExtra("isSelect", true);
					openActivityForResult(intents, 1002);
				} else if (type == 2) {
					Intent intents = new Intent(PostStationActivity.this, MyCarActivity.class);
					intents.putExtra("isSelect", true);
					intents.putExtra("carId", carId);
					openActivityForResult(intents, 1002);
				}

			}
		});

		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Only type 0 acts here. For types 1 and 2 this button only dismisses the dialog.
				if (type == 0) {
					Intent intents = new Intent(PostStationActivity.this, MyCarActivity.class);
					intents.putExtra("isSelect", true);
					intents.putExtra("carId", carId);
					openActivityForResult(intents, 1002);
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful 1001 result means charging moved on, so this screen exits. A successful
		// 1002 result stores the picked carId and requests the details again. A null carId skips
		// the request but still clears the previous id.
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				this.ExitActivity();
			}
		} else if (requestCode == 1002) {
			if (resultCode == RESULT_OK) {

				carId = data.getStringExtra("carId");
				if (carId != null) {
					RequestDetail();
				}
			}
		}
	}

}
