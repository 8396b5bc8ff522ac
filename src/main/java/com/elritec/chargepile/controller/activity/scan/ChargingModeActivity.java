/*
 * Lets the user choose how a charging session at a stake is limited: fill automatically, or stop
 * at an amount, an energy reading or a duration. On create it reads stakeCode and carId from the
 * intent and requests the stake's available modes (BS0007). The reply shows each control whose
 * status flag is "1" and sets isSuccess; until then, every click, focus change or checkbox toggle
 * re-sends that request instead of acting. Checking the box or focusing a field writes the shared
 * check selector (1 to 4, or -1 for none). The next button turns check into a charge type code and
 * submits BO0009; on success it opens PayActivity with the returned bean, reports RESULT_OK and
 * finishes.
 */
package com.elritec.chargepile.controller.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.CharginModeBean;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.RQBean_Station;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import org.json.JSONObject;

public final class ChargingModeActivity extends BaseActivity {

	/**
	 * 返回
	 */
	private ImageButton top_back_btn = null;
	/**
	 * 标题
	 */
	private TextView top_title_tv = null;
	/**
	 * 标题栏功能按钮
	 */
	private Button top_control_btn = null;
	/**
	 * 下一步按钮
	 */
	private Button tv_next = null;
	/**
	 * 金额
	 */
	private EditText ed_input;
	/**
	 * 电量
	 */
	private EditText ed_input_s;
	/**
	 * 时长
	 */
	private EditText ed_input_t;
	/**
	 * 自动充满
	 */
	private CheckBox cb_commit = null;
	/**
	 * 选择充电模式
	 */
	private int check = -1;

	/**
	 * 充电模式实体类
	 */
	private CharginModeBean cmBean = null;
	/**
	 * 加载窗口
	 */
	private DialogLoading dialogs = null;

	/**
	 * 充电模式列表是否请求成功
	 */
	private boolean isSuccess = false;
	/**
	 * 电桩编号
	 */
	private String stakeCode = null;
	/**
	 * 汽车编号
	 */
	private String carId = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_chargin_mode);
		// Either extra may be null when the caller omits it; both are passed into the requests
		// unchanged.
		stakeCode = getIntent().getStringExtra("stakeCode");
		carId = getIntent().getStringExtra("carId");
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		tv_next = (Button) findViewById(R.id.tv_next);
		ed_input = (EditText) findViewById(R.id.ed_input);
		ed_input_s = (EditText) findViewById(R.id.ed_input_s);
		ed_input_t = (EditText) findViewById(R.id.ed_input_t);
		cb_commit = (CheckBox) findViewById(R.id.cb_commit);

		top_back_btn.setOnClickListener(this);

		tv_next.setOnClickListener(this);
		ed_input.setOnFocusChangeListener(focusChangeListener);
		ed_input_s.setOnFocusChangeListener(focusChangeListener);
		ed_input_t.setOnFocusChangeListener(focusChangeListener);

		cb_commit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				// Before the mode list has loaded, a toggle only re-requests the list and does not
				// select a mode.
				if (!isSuccess) {
					RequestModeList();
				} else {
					// Clearing focus on a field that holds it fires focusChangeListener with
					// hasFocus false, which empties all three inputs, so auto-full never carries a
					// stale typed value.
					if (isCheck) {
						check = 1;
						ed_input.clearFocus();
						ed_input_s.clearFocus();
						ed_input_t.clearFocus();
						Tools.hideKeyBoard(ChargingModeActivity.this,
								cb_commit);
					} else {
						// Focusing a field calls setChecked(false), which reaches here and sets
						// check to -1 before the focus handler assigns 2, 3 or 4.
						check = -1;
					}

				}
			}
		});
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText(getString(R.string.choose_charging_method));
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The dialog must exist before RequestModeList, because the callback's onStart shows it.
		dialogs = new DialogLoading(this, R.style.dialog);
		RequestModeList();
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
	public void onClick(View v) {
		// While the list is not loaded, every click is turned into a retry, including the back
		// button, so the screen cannot be left this way until a load succeeds.
		if (!isSuccess) {
			RequestModeList();
			return;
		}
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.tv_next:
			progressSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交所选充电方式
	 */
	protected void progressSubmit() {
		// check 1 sends an empty value; 2, 3 and 4 take the text of the amount, energy and
		// duration field respectively.
		String chargeType = null;
		String chargeTypeValue = "";
		if (1 == check) {
			chargeType = "0006001";
		} else if (2 == check) {
			chargeType = "0006002";
			chargeTypeValue = ed_input.getText().toString();
		} else if (3 == check) {
			chargeType = "0006003";
			chargeTypeValue = ed_input_s.getText().toString();
		} else if (4 == check) {
			chargeType = "0006004";
			chargeTypeValue = ed_input_t.getText().toString();
		}
		if (check == -1) {
			Tools.showToast(this, "请选择充电方式");
		} else {
			// Mode 1 passes through check <= 1. Other modes need non-empty text that
			// Integer.parseInt reads as above zero: "5" is sent, while "0" or "" shows the toast.
			if ((StringUtil.isNullOrEmpty(chargeTypeValue) == false
					&& Integer.parseInt(chargeTypeValue) > 0) || check <= 1) {
				sendDataServer(chargeType, chargeTypeValue);
			} else {
				Tools.showToast(this, "请输入大于0的数值");
			}
		}
	}

	/**
	 * 请求充电模式
	 */
	private void RequestModeList() {
		// The session key is attached only when a user with a non-null key is present; otherwise
		// the request goes without one.
		RQBean_Station bean = new RQBean_Station();
		bean.setServiceNo("BS0007");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setPortNo(stakeCode);
		if (null != SysApplication.user
				&& null != SysApplication.user.getSessionKey()) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getSubmitRequest(this, bean, modeListSubmitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 充电方式列表回调
	 */
	RequestCallBack<String> modeListSubmitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissing first closes the dialog even when the response is null or parsing fails
			// below.
			dialogs.dismiss();
			if (responseInfo == null) {
				return;
			}
			String result = responseInfo.result.toString();
			try {
				JSONObject json = new JSONObject(result);
				// An empty errorCode is the success case; any other value leaves isSuccess false,
				// so the next interaction retries. A missing key throws and is caught below.
				String errorCode = json.getString("errorCode");
				if ("".equals(errorCode)) {
					// Flags only ever make controls visible and never hide them. autoStatus "1"
					// also preselects mode 1 without ticking the box.
					if ("1".equals(json.getJSONObject("bizResponse")
							.getString("autoStatus"))) {
						cb_commit.setVisibility(View.VISIBLE);
						check = 1;
					}
					if ("1".equals(json.getJSONObject("bizResponse").getString(
							"amtStatus"))) {
						ed_input.setVisibility(View.VISIBLE);
					}
					if ("1".equals(json.getJSONObject("bizResponse").getString(
							"degreeStatus"))) {
						ed_input_s.setVisibility(View.VISIBLE);
					}
					if ("1".equals(json.getJSONObject("bizResponse").getString(
							"timeStatus"))) {
						ed_input_t.setVisibility(View.VISIBLE);
					}
					// Set only after all four flags are read, so an exception partway through
					// leaves the screen in retry mode.
					isSuccess = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Tools.showToast(ChargingModeActivity.this, ChargingModeActivity.this
					.getResources().getString(R.string.request_error_title));
			dialogs.dismiss();
		};
	};

	/**
	 * 提交充电类型给服务器
	 */
	private void sendDataServer(String chargeType, String chargeTypeValue) {
		// Carries the stake, the chosen type code and value, and the car id to the server.
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BO0009");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (null != SysApplication.user
				&& null != SysApplication.user.getSessionKey()) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setStakeNo(stakeCode);
		bean.setChargeType(chargeType);
		bean.setChargeTypeValue(chargeTypeValue);
		bean.setCarId(carId);
		try {
			SendRequest.getSubmitRequest(this, bean, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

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
			if (responseInfo == null) {
				return;
			}
			String result = responseInfo.result.toString();
			try {

				// HandlerObjectResp parses the reply into a BaseResult wrapping a CharginModeBean.
				// Only rs_result 1 moves on; any other value leaves the user on this screen.
				BaseResult base = HttpResponUtils.HandlerObjectResp(
						ChargingModeActivity.this, result,
						CharginModeBean.class);
				if (base.getRs_result() == 1) {
					cmBean = (CharginModeBean) base.getEntity();
					Intent mIntent = new Intent(ChargingModeActivity.this,
							PayActivity.class);
					Bundle bundle = new Bundle();
					// PayActivity receives the bean as a Serializable under "cmBean", plus the
					// stake code.
					bundle.putSerializable("cmBean", cmBean);
					mIntent.putExtras(bundle);
					mIntent.putExtra("stakeCode", stakeCode);
					openActivity(mIntent);
					Intent oIntent = new Intent();
					// RESULT_OK tells the launching screen that a charge request was accepted
					// before this one closes.
					ChargingModeActivity.this.setResult(RESULT_OK, oIntent);
					ChargingModeActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Tools.showToast(ChargingModeActivity.this, "充电申请失败，请您重新提交");
			dialogs.dismiss();
		};
	};

	View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// This also runs when a field loses focus, so a single focus move can trigger more
			// than one retry.
			if (!isSuccess) {
				RequestModeList();
				return;
			}

			// Focusing one field empties the other two and unticks the box, so at most one mode's
			// value is present at a time.
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.ed_input:
					ed_input.setHint("请输入您预计要充电的费用金额");
					ed_input_s.setHint("按电量充电");
					ed_input_t.setHint("按时长充电");
					ed_input_s.setText("");
					ed_input_t.setText("");
					// This must come before the check assignment, because the checkbox listener it
					// fires can reset check to -1.
					cb_commit.setChecked(false);
					check = 2;
					break;
				case R.id.ed_input_s:
					ed_input.setHint("按金额充电");
					ed_input_s.setHint("请输入您预计要充电的电量度数");
					ed_input_t.setHint("按时长充电");
					ed_input.setText("");
					ed_input_t.setText("");
					cb_commit.setChecked(false);
					check = 3;
					break;
				case R.id.ed_input_t:
					ed_input.setHint("按金额充电");
					ed_input_s.setHint("按电量充电");
					ed_input_t.setHint("请输入您预计要充电的时长小时数");
					ed_input.setText("");
					ed_input_s.setText("");
					cb_commit.setChecked(false);
					check = 4;
					break;
				default:
					break;
				}
			} else {
				// Losing focus wipes all three values and restores the default hints but leaves
				// check as it was.
				ed_input.setHint("按金额充电");
				ed_input_s.setHint("按电量充电");
				ed_input_t.setHint("按时长充电");
				ed_input.setText("");
				ed_input_s.setText("");
				ed_input_t.setText("");
			}
		}
	};

}
