/*
 * Shows the details of one charging order. The order number comes from the launching intent, a
 * request is sent through SendRequest, and the detail views are filled when the response's result
 * is 1. The parsed order is kept in a field that the top control button uses to open either the
 * add-evaluation or show-evaluation screen. When that screen returns RESULT_OK, the button label
 * and the order's comment flag are updated. Both the back button and a finished evaluation return
 * RESULT_OK with the list position the caller passed in.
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
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_ChargeOrder;
import com.elritec.chargepile.model.bean.RSBean_ChargeDetailBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.common.widgets.AsyncImageView;

/**
 * 个人中心,充电订单详情
 */
public class MyChargeDetailActivity extends BaseActivity {

	/**
	 * Header widgets; top_control_btn stays hidden until a loaded order has status "11".
	 */
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;

	private TextView d_orderNo_tv = null;
	private TextView d_name_tv = null;
	private AsyncImageView d_img_aiv = null;
	private TextView d_dzNo_tv = null;
	private TextView d_cdType_tv = null;
	private TextView d_cdkNo_tv = null;
	private TextView d_devNo_tv = null;
	private TextView d_startTime_tv = null;
	private TextView d_endTime_tv = null;
	private TextView d_cType_tv = null;
	private TextView d_power_tv = null;
	private TextView d_pFee_tv = null;
	private TextView d_fFee_tv = null;
	private TextView d_hFee_tv = null;
	private TextView d_oFee_tv = null;
	private TextView d_tFee_tv = null;
	private TextView d_tjfTitle_tv = null;
	private TextView d_tjf_tv = null;
	private TextView d_ysq_tv = null;
	private TextView d_sjFee_tv = null;

	/**
	 * Created anew in RequestOrderDetail and used by every callback method, so requests must go
	 * through RequestOrderDetail, which assigns it first.
	 */
	private DialogLoading dialogs = null;

	private String m_ChargeOrderNo = null;
	/**
	 * Null until a successful response; onClick and the evaluation flow depend on whether it is
	 * set.
	 */
	private RSBean_ChargeDetailBean order = null;

	/**
	 * 选择服务的条目位置
	 */
	private int position = -1;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_back_btn:
			// The back button always reports RESULT_OK with the stored position, whether or not
			// anything changed.
			Intent i = new Intent();
			i.putExtra("position", position);
			setResult(RESULT_OK, i);
			ExitActivity();
			break;
		// With no order loaded yet, this button retries the detail request instead of opening an
		// evaluation screen.
		case R.id.top_control_btn:
			// 我的评价
			if (order == null)
				RequestOrderDetail();
			else {
				Intent intent = new Intent(this, AddMyEvaluationActivity.class);
				// An isComment of "1" swaps in the read-only evaluation screen; any other value
				// keeps the add screen. Request code 0 is the one matched in onActivityResult.
				if ("1".equals(order.getIsComment()))
					intent = new Intent(this, ShowMyEvaluationActivity.class);
				intent.putExtra("chargeOrderNo",
						order.getChargeOrderNo());
				intent.putExtra("unitAddress", order.getUnitAddress());
				intent.putExtra("unitName", order.getUnitName());
				intent.putExtra("stakeCode", order.getStakeCode());
				openActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_detail_mycharge);
		m_ChargeOrderNo = getIntent().getStringExtra(Constr.INTENT_CHARGEORDERNO);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);

		d_orderNo_tv = (TextView) findViewById(R.id.d_orderNo_tv);
		d_name_tv = (TextView) findViewById(R.id.d_name_tv);
		d_img_aiv = (AsyncImageView) findViewById(R.id.d_img_aiv);
		d_dzNo_tv = (TextView) findViewById(R.id.d_dzNo_tv);
		d_cdType_tv = (TextView) findViewById(R.id.d_cdType_tv);
		d_cdkNo_tv = (TextView) findViewById(R.id.d_cdkNo_tv);
		d_devNo_tv = (TextView) findViewById(R.id.d_devNo_tv);
		d_startTime_tv = (TextView) findViewById(R.id.d_startTime_tv);
		d_endTime_tv = (TextView) findViewById(R.id.d_endTime_tv);
		d_cType_tv = (TextView) findViewById(R.id.d_cType_tv);
		d_power_tv = (TextView) findViewById(R.id.d_power_tv);
		d_pFee_tv = (TextView) findViewById(R.id.d_pFee_tv);
		d_fFee_tv = (TextView) findViewById(R.id.d_fFee_tv);
		d_hFee_tv = (TextView) findViewById(R.id.d_hFee_tv);
		d_oFee_tv = (TextView) findViewById(R.id.d_oFee_tv);
		d_tFee_tv = (TextView) findViewById(R.id.d_tFee_tv);
		d_tjfTitle_tv = (TextView) findViewById(R.id.d_tjfTitle_tv);
		d_tjf_tv = (TextView) findViewById(R.id.d_tjf_tv);
		d_sjFee_tv = (TextView) findViewById(R.id.d_sjFee_tv);
		d_ysq_tv = (TextView)findViewById(R.id.d_ysq_tv);

		// The default charge icon is assigned and the URL left empty; the unit picture URL is only
		// applied once the response arrives.
		d_img_aiv.picId = R.drawable.default_charge_icon;
		d_img_aiv.setUrl("");

		// Hidden here; onSuccess makes it visible only for status "11".
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText(getString(R.string.charge_detail_title));
		d_orderNo_tv.setText("订单号：" + m_ChargeOrderNo);

		// Defaults to -1 when the caller passes no position; the value is only echoed back in
		// results.
		position = getIntent().getIntExtra("position", -1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Marks the order as commented, so the next click opens the show-evaluation screen,
			// and sets the result right away so the caller learns of the new evaluation.
			if (resultCode == RESULT_OK) {
				top_control_btn.setText("我的评价");
				order.setIsComment("1");
				Intent i = new Intent();
				i.putExtra("position", position);
				setResult(RESULT_OK, i);
			}
			break;
		}
	}

	@Override
	public void initAdapter() {
		RequestOrderDetail();
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
	}

	/**
	 * 获取订单详情请求
	 */
	public void RequestOrderDetail() {
		// The request needs both the intent extra and a non-empty stored order number. Otherwise
		// nothing is sent and no dialog is created.
		if (getIntent().getStringExtra(Constr.INTENT_CHARGEORDERNO) != null) {
			dialogs = new DialogLoading(this, R.style.dialog);
			if (!StringUtil.isNullOrEmpty(m_ChargeOrderNo)) {
				RQBean_ChargeOrder para = rqOrderServer(m_ChargeOrderNo);
				try {
					SendRequest.getSubmitRequest(this, para,
							ChargeDetailCallBack);
				} catch (DataException e) {
					e.printStackTrace();
				}
			}
		}
	}

	RequestCallBack<String> ChargeDetailCallBack = new RequestCallBack<String>() {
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
			if (null != responseInfo) {
				String result = responseInfo.result.toString();
				try {
					// The raw response is parsed into an RSBean_ChargeDetailBean. Any rs_result
					// other than 1 leaves the views as initView set them.
					BaseResult base = HttpResponUtils.HandlerObjectResp(
							MyChargeDetailActivity.this, result,
							RSBean_ChargeDetailBean.class);
					if (base.getRs_result() == 1) { // success
						order = (RSBean_ChargeDetailBean) base.getEntity();

						d_orderNo_tv.setText("订单号：" + order.getChargeOrderNo());
						d_name_tv.setText(order.getUnitName());
						d_dzNo_tv.setText(order.getStakeCode());
						// Four charge-type codes each select a label; any other code leaves
						// d_cType_tv unchanged.
						if ("0006001".equals(order.getChargeType()))
							d_cType_tv.setText("自动充满");
						else if ("0006002".equals(order.getChargeType()))
							d_cType_tv.setText("充电金额");
						else if ("0006003".equals(order.getChargeType()))
							d_cType_tv.setText("充电度数");
						else if ("0006004".equals(order.getChargeType()))
							d_cType_tv.setText("充电时间");

						// Money fields share one pattern: null or empty shows "0元", otherwise
						// formatMoney output followed by "元".
						if (StringUtil.isNullOrEmpty(order.getCAmt()))
							d_tjf_tv.setText("0元");
						else
							d_tjf_tv.setText(StringUtil.formatMoney(order
									.getCAmt()) + "元");
						
						if (StringUtil.isNullOrEmpty(order.getBackAmt()))
							d_ysq_tv.setText("0元");
						else
							d_ysq_tv.setText(StringUtil.formatMoney(order
									.getBackAmt()) + "元");

						// 目前只有已完成的才能评论
						if (order.getStatus().equals("11")) {
							// The label reflects whether the order already has an evaluation:
							// "我的评价" if isComment is "1", else "去评价".
							if ("1".equals(order.getIsComment()))
								top_control_btn.setText("我的评价");
							else
								top_control_btn.setText("去评价");
							top_control_btn.setVisibility(View.VISIBLE);
						}

						// The carbon point count goes in parentheses. For example, 50 points gives
						// "碳积分抵扣(50)", and a missing value gives "碳积分抵扣(0)".
						if (StringUtil.isNullOrEmpty(order.getCPoint()))
							d_tjfTitle_tv.setText("碳积分抵扣(0)");
						else
							d_tjfTitle_tv
									.setText("碳积分抵扣(" + order.getCPoint() + ")");

						// 充电桩
						d_img_aiv.setUrl(order.getUnitPicUrl());
						d_startTime_tv.setText(order.getStartTime());
						d_endTime_tv.setText(order.getEndTime());
						d_cdkNo_tv.setText("充电口编号");

						String chargeSpeed = order.getStakeType();
						
						// Stake types "3" and "4" are shown as having a charging gun; every other
						// type is shown as without one.
						if (chargeSpeed.equals("3") || chargeSpeed.equals("4")) {
							d_devNo_tv.setText("有充电枪");
						} else {
							d_devNo_tv.setText("无充电枪");
						}
						// "4" is fast DC, "2" and "3" slow AC, "1" household socket, "5" wireless
						// and "6" other. For example, "3" yields "有充电枪" plus the slow AC label.
						// Unlisted types leave d_cdType_tv unchanged.
						if (chargeSpeed.equals("4"))
							d_cdType_tv.setText("充电桩类型: 快充(直流)");
						else if (chargeSpeed.equals("2")
								|| chargeSpeed.equals("3"))
							d_cdType_tv.setText("充电桩类型: 慢充(交流)");
						else if (chargeSpeed.equals("1"))
							d_cdType_tv.setText("充电桩类型: 家用插座");
						else if (chargeSpeed.equals("5"))
							d_cdType_tv.setText("充电桩类型: 无线充电座");
						else if (chargeSpeed.equals("6"))
							d_cdType_tv.setText("充电桩类型: 其他");

						// Energy is shown as given, followed by "度", without formatMoney.
						if (StringUtil.isNullOrEmpty(order.getPower()))
							d_power_tv.setText("0度");
						else
							d_power_tv.setText(order.getPower() + "度");

						if (StringUtil.isNullOrEmpty(order.getPowerFee()))
							d_pFee_tv.setText("0元");
						else
							d_pFee_tv.setText(StringUtil.formatMoney(order
									.getPowerFee()) + "元");

						if (StringUtil.isNullOrEmpty(order.getServiceFee()))
							d_fFee_tv.setText("0元");
						else
							d_fFee_tv.setText(StringUtil.formatMoney(order
									.getServiceFee()) + "元");

						if (StringUtil.isNullOrEmpty(order.getHoldFee()))
							d_hFee_tv.setText("0元");
						else
							d_hFee_tv.setText(StringUtil.formatMoney(order
									.getHoldFee()) + "元");
						
						if (StringUtil.isNullOrEmpty(order.getHoldFee()))
							d_hFee_tv.setText("0元");
						else
							d_hFee_tv.setText(StringUtil.formatMoney(order
									.getHoldFee()) + "元");

						if (StringUtil.isNullOrEmpty(order.getOtherFee()))
							d_oFee_tv.setText("0元");
						else
							d_oFee_tv.setText(StringUtil.formatMoney(order
									.getOtherFee()) + "元");

						// The total is shown as sent by the server; it is not summed from the fee
						// fields above.
						if (StringUtil.isNullOrEmpty(order.getTotalFee()))
							d_tFee_tv.setText("0元");
						else
							d_tFee_tv.setText(StringUtil.formatMoney(order
									.getTotalFee()) + "元");
						

						// Same zero-or-formatted pattern for the finished charge amount.
						if (StringUtil.isNullOrEmpty(order.getChargeFinishAmt()))
							d_sjFee_tv.setText("0元");
						else
							d_sjFee_tv.setText(StringUtil.formatMoney(order
									.getChargeFinishAmt()) + "元");
					}

				} catch (Exception e) {
					// Any exception while parsing or filling is only printed. Views already filled
					// keep their new values, and order may already be set.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the loading dialog is closed and a toast is shown; order keeps its
			// previous value.
			dialogs.dismiss();
			Tools.showToast(MyChargeDetailActivity.this, MyChargeDetailActivity.this.getResources().getString(R.string.request_error_title));
		}
	};

	/**
	 * 根据订单id获取订单详情请求，未登录时返回null
	 */
	private RQBean_ChargeOrder rqOrderServer(String orderid) {
		// Returns null unless a logged-in user with a session key exists.
		RQBean_ChargeOrder bean = null;
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean = new RQBean_ChargeOrder();
			// Fixed service, charset and version fields; the order number and session key are the
			// only per-call values.
			bean.setServiceNo("BO0007");
			bean.setCharset("utf-8");
			bean.setVersion("V1.0.0");
			bean.setSessionKey(SysApplication.user.getSessionKey());
			bean.setChargeOrderNo(orderid);
		}
		return bean;
	}

}
