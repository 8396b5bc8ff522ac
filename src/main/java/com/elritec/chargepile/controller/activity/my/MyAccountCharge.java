/*
 * Runs an account top-up screen where the user picks or types an amount, chooses one of three
 * payment routes and then waits for the order to be confirmed. WeChat and Alipay top-ups are first
 * submitted to the server, which returns an order number and the parameters for the matching SDK.
 * The SDK result then triggers polling of the order status. Bank-card top-ups go through pwdBiz,
 * which is built with mHandler, using a bank list loaded on every resume. Background work (timer
 * ticks, the Alipay thread) is always handed back to the UI through mHandler's message codes, and
 * the shared fields payOrderNo, mPayType and selectCount carry state between those steps.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elritec.chargepile.R;
import com.elritec.chargepile.alipay.PayResult;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.home.PopMenuActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BankCardRecordBean;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Account;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.RSBean_ChargeCardBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.PwdBizHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Radio buttons and checkboxes are kept mutually exclusive by hand in onCheckedChanged and onClick
 * rather than by a group.
 */
@SuppressLint("NewApi")
public class MyAccountCharge extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	public static MyAccountCharge instance = null;
	// -------------------放置一些私有的变量
	/** 弹出式菜单 **/
	private PopMenuActivity popMenu = null;
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn;
	private Button pay_confirm_btn = null;
	private EditText pay_number_et = null;
	private RadioButton pay_150_rb;
	private RadioButton pay_200_rb;
	private RadioButton pay_300_rb;
	private RadioButton pay_500_rb = null;
	private CheckBox wx_cb;
	private CheckBox zfb_cb;
	private CheckBox bank_cb = null;
	private RelativeLayout wx_relative;
	private RelativeLayout zfb_relative;
	private RelativeLayout bank_relative = null;

	public List<BankCardRecordBean> bankList = new ArrayList<BankCardRecordBean>();
	private PwdBizHelper pwdBiz = null;
	private DialogLoading dialogs = null;

	private Timer timer = new Timer();
	private boolean isShowDialog = false;
	/**
	 * Set by the 6039 message, by the WeChat/Alipay submit response or by selectOrderStatus, and
	 * read by every status poll and by the type-6 submit.
	 */
	public String payOrderNo = null;
	private String mPayType = null;// 循环查询订单状态用的充值方式
	private int selectCount = 6;// 循环查询订单状态最多6次
	private int selectIndex = -1;// 银联支付用的“选中银行卡”的INDEX

	private IWXAPI api = null;
	private PayReq req = null;

	/**
	 * Created on the activity's thread, so messages posted from the Timer thread and the Alipay
	 * thread are handled on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			// Each timer tick spends one of selectCount's polls. From 6, pwdBiz.selectPay runs at
			// about 1, 3, 5, 7, 9 and 11 seconds, and the seventh tick gives up.
			case 1100:// 充值扣款后，查询订单支付结果
				if (selectCount > 0) {
					selectCount--;
					pwdBiz.selectPay(payOrderNo, mPayType);
				} else {
					dialogs.dismiss();
					Tools.showToast(MyAccountCharge.this, "\u5145\u503c\u7ed3\u679c\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u540e\u67e5\u8be2\u4f59\u989d!");
					ExitActivity();
				}
				break;
			// Keeps the order number from msg.obj so a later type-6 submitPayServer call can send
			// it with the SMS code.
			case 6039:// 银联支付，获取银联支付短信消息
				payOrderNo = msg.obj.toString();
				Tools.showToast(MyAccountCharge.this, "\u77ed\u4fe1\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
				popMenu.popPayMenu(0, MyAccountCharge.this, pay_confirm_btn,
						StringUtil.formatFloat((pay_number_et.getText().toString())), "\u5145\u503c");
				break;
			case 6042:
				mHandler.sendEmptyMessage(1008);
				break;
			// The flag asks the account screen to reload its info, and RESULT_OK tells the caller
			// the balance changed.
			case 6040:// 充值成功
				SysApplication.allowReloadmyinfo = true;
				Tools.showToast(MyAccountCharge.this, "\u5145\u503c\u6210\u529f");
				Intent resultintent = new Intent();
				setResult(RESULT_OK, resultintent);
				dialogs.dismiss();
				ExitActivity();
				break;
			case 6041: // 充值失败
				dialogs.dismiss();
				timer.cancel();
				// 已取消的Timer不能再调度，重新充值时需要新的Timer
				timer = new Timer();
				// Restores the full poll budget so the next top-up gets six checks again.
				selectCount = 6;
				Tools.showToast(MyAccountCharge.this, "\u5145\u503c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u64cd\u4f5c");
				break;
			case 6032:// 充值结果
				if (msg.obj instanceof RSBean_ChargeCardBean) {
					if ("1".equals(((RSBean_ChargeCardBean) msg.obj)
							.getRechargeStatus())) {// 判断充值状态是否是成功
						Toast.makeText(MyAccountCharge.this, "\u5145\u503c\u6210\u529f", Toast.LENGTH_SHORT).show();
						MyAccountCharge.this.finish();
					} else {
						Toast.makeText(MyAccountCharge.this, "\u5145\u503c\u5931\u8d25", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 6054:// 支付宝支付 返回结果
				// msg.obj is the map returned by PayTask.payV2 in aliPay's worker thread.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					// A successful Alipay result is not trusted alone: the order is polled with
					// type "2", as for WeChat.
					selectOrderStatus(payOrderNo, "2", false);
				} else if (resultInfo.equals("6001")) {// resultStatus=6001代表用户中途取消
					Tools.showToast(MyAccountCharge.this, "\u60a8\u5df2\u53d6\u6d88\u672c\u6b21\u5145\u503c");
				} else if (resultInfo.equals("6002")) {
					// resultStatus=6002代表网络连接出错
					Tools.showToast(MyAccountCharge.this, "\u60a8\u7684\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u91cd\u65b0\u5145\u503c");
				} else if (TextUtils.equals(resultInfo, "8000")) {
					Tools.showToast(MyAccountCharge.this, "\u5145\u503c\u7ed3\u679c\u786e\u8ba4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u67e5\u8be2");
				} else {
					// 其它值就可以判断为支付失败
					Tools.showToast(MyAccountCharge.this, "\u5145\u503c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5145\u503c");
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 
	 * @Title: selectOrderStatus
	 * @Description: 循环检测订单状态方法
	 * @param orderId
	 *            充值订单id
	 * @param payType
	 *            充值方式
	 * @param isShowDialog
	 *            是否出现等待框
	 */
	public void selectOrderStatus(String orderId, String payType, boolean isShowDialog) {
		// The isShowDialog parameter shadows the field of the same name, and only the parameter is
		// read here. Every shown caller passes false.
		if (isShowDialog && !dialogs.isShowing()) {
			dialogs.show();
		}
		payOrderNo = orderId;
		mPayType = payType;

		// Repeats every 2000 ms after a 1000 ms delay until the timer is cancelled. Each call adds
		// another task to the same timer, and all tasks post 1100 and draw on the same
		// selectCount.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1100);
			}
		}, 1000, 2000);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_accountcharge);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		pay_confirm_btn = (Button) findViewById(R.id.pay_confirm_btn);
		pay_number_et = (EditText) findViewById(R.id.pay_number_et);
		pay_150_rb = (RadioButton) findViewById(R.id.pay_150_rb);
		pay_200_rb = (RadioButton) findViewById(R.id.pay_200_rb);
		pay_300_rb = (RadioButton) findViewById(R.id.pay_300_rb);
		pay_500_rb = (RadioButton) findViewById(R.id.pay_500_rb);
		wx_cb = (CheckBox) findViewById(R.id.wx_cb);
		zfb_cb = (CheckBox) findViewById(R.id.zfb_cb);
		bank_cb = (CheckBox) findViewById(R.id.bank_cb);
		wx_relative = (RelativeLayout) findViewById(R.id.wx_relative);
		zfb_relative = (RelativeLayout) findViewById(R.id.zfb_relative);
		bank_relative = (RelativeLayout) findViewById(R.id.bank_relative);

		top_title_tv.setText(getString(R.string.account_recharge));
		top_control_btn.setVisibility(View.GONE);

		popMenu = new PopMenuActivity();
		// pwdBiz gets mHandler, so its results come back through dispatchMessage.
		pwdBiz = new PwdBizHelper(MyAccountCharge.this, mHandler);
		dialogs = new DialogLoading(MyAccountCharge.this, R.style.dialog);

		pay_150_rb.setOnCheckedChangeListener(this);
		pay_200_rb.setOnCheckedChangeListener(this);
		pay_300_rb.setOnCheckedChangeListener(this);
		pay_500_rb.setOnCheckedChangeListener(this);
		wx_cb.setOnCheckedChangeListener(this);
		zfb_cb.setOnCheckedChangeListener(this);
		bank_cb.setOnCheckedChangeListener(this);
		pay_number_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Moves the cursor to the end after every change, for example after a preset
				// button fills in "150".
				pay_number_et.setSelection(pay_number_et.getText().toString().length());
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		api = WXAPIFactory.createWXAPI(this, Constr.WX_APP_ID);
		req = new PayReq();

		// Published only after views, helpers and the WeChat API exist. onDestroy clears it again.
		instance = this;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.zfb_relative:
			wx_cb.setChecked(false);
			zfb_cb.setChecked(true);
			bank_cb.setChecked(false);
			break;
		case R.id.wx_relative:
			wx_cb.setChecked(true);
			zfb_cb.setChecked(false);
			bank_cb.setChecked(false);
			break;
		case R.id.bank_relative:
			wx_cb.setChecked(false);
			zfb_cb.setChecked(false);
			bank_cb.setChecked(true);
			break;
		case R.id.pay_confirm_btn:
			// The amount is checked before any route is chosen, so no request is made for empty or
			// non-positive input.
			if (StringUtil.isNullOrEmpty(pay_number_et.getText().toString())) {
				Tools.showToast(this, "\u8bf7\u8f93\u5165\u5145\u503c\u91d1\u989d");
			} else if (Integer.parseInt(pay_number_et.getText().toString()) <= 0) {
				Tools.showToast(this, "\u8bf7\u8f93\u5165\u5927\u4e8e0\u7684\u5145\u503c\u91d1\u989d");
			} else {
				if (wx_cb.isChecked()) {
					submitPayServer(1, null);
				} else if (zfb_cb.isChecked()) {
					submitPayServer(5, null);
				} else if (bank_cb.isChecked()) {
					// After a successful load the list always holds at least the appended new-card
					// entry, so an empty list means it has not loaded yet. Loading here does not
					// open the picker; the user taps confirm again.
					if (bankList.size() == 0) {
						isShowDialog = true;
						RequestBankList();
					} else {
						popMenu.popSelectBank(this, pay_confirm_btn);
					}
				} else {
					Tools.showToast(this, "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
				}
			}
			break;
		case R.id.top_back_btn:
			ExitActivity();
			break;
		}
	}

	// -------------------活动跳转方法
	public void toPay(int position) {
		// The last entry is the synthetic new-card item added in submitCallBack. With two saved
		// cards the size is 3, so position 2 opens card binding.
		if (position == bankList.size() - 1) {// 为最后一个 ，跳转 添加银行卡
			Intent intent = new Intent(this, BindBankCardActivity.class);
			// The extra "type" is 0 when no payment password is set, 2 when one is set, and absent
			// when no user is logged in.
			if (SysApplication.user != null && !SysApplication.user.getIsSetPayPwd().equals("1")) {// 未设置支付密码
				intent.putExtra("type", 0);
				Tools.showToast(this, "\u60a8\u8fd8\u672a\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
			}
			// 已设置支付密码
			else if (SysApplication.user != null && SysApplication.user.getIsSetPayPwd().equals("1")) {
				intent.putExtra("type", 2);
			}
			intent.putExtra("amt", pay_number_et.getText().toString());
			openActivityForResult(intent, 1001);
		} else {// 其他，用选中的银行卡发送支付短信
			// Cleared so the order number from the coming 6039 message is the one used, not one
			// left from an earlier top-up.
			payOrderNo = null;
			selectIndex = position;
			pwdBiz.SendBankMsg(bankList.get(position).getCardTonken(),
					StringUtil.formatMoney2(pay_number_et.getText().toString()), "");
		}
	}

	/**
	 * payType becomes the orderType sent to the server: the confirm button uses 1 for WeChat and 5
	 * for Alipay.
	 */
	public void submitPayServer(int payType, String msgCode) {
		try {
			RQBean_Account acount = new RQBean_Account();
			acount.setServiceNo("BR0001");
			acount.setCharset("utf-8");
			acount.setVersion("V1.0.0");
			acount.setOrderType(payType + "");
			// Type 6 needs selectIndex set by toPay; with the initial -1, bankList.get would throw
			// IndexOutOfBoundsException.
			if (payType == 6) {
				// "QPayValidCode":"",短信验证码--短信支付必填
				//"CardTonken":"",卡记忆表示--短信支付必填
				acount.setQPayValidCode(msgCode);
				acount.setCardTonken(bankList.get(selectIndex).getCardTonken());
				acount.setPayOrderNo(payOrderNo);
			}
			if ((SysApplication.user != null) && (SysApplication.user.getSessionKey() != null)) {
				acount.setSessionKey(SysApplication.user.getSessionKey());
			}
			
			acount.setAmt(StringUtil.formatMoney2(pay_number_et.getText().toString()));
			SendRequest.getSubmitRequest(MyAccountCharge.this, acount, submitPayCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Receives the server's answer to submitPayServer. It reads the checkbox state when the
	 * response arrives, not when the request was sent.
	 */
	RequestCallBack<String> submitPayCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					JSONObject json = new JSONObject(result);
					if ("".equals(json.getString("errorCode"))) {
						if (wx_cb.isChecked()) {
							payOrderNo = json.getJSONObject("bizResponse").getString("payOrderNo");
							wxPay(json.getJSONObject("bizResponse").getString("formSubmit"));
						} else if (zfb_cb.isChecked()) {
							payOrderNo = json.getJSONObject("bizResponse").getString("payOrderNo");
							aliPay(json.getJSONObject("bizResponse").getString("formSubmit"));
						} else {
							// The bank route already has payOrderNo from the 6039 message, so it
							// goes straight to polling with type "1".
							selectOrderStatus(payOrderNo, "1", false);
						}
					} else {
						dialogs.hide();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			Tools.showToast(MyAccountCharge.this, "\u5145\u503c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4");
		}
	};

	/**
	 * Without a login no request is sent and bankList stays as it was.
	 */
	private void RequestBankList() {
		if (SysApplication.isLogin) {
			try {
				RQBean_Login entity = rqServer();
				SendRequest.getSubmitRequest(MyAccountCharge.this, entity, submitCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the loading dialog only when the confirm button asked for the list. The silent reload
	 * from onResume leaves isShowDialog false.
	 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			if (isShowDialog) {
				dialogs.show();
			}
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
					BaseResult base = HttpResponUtils.HandlerResp(MyAccountCharge.this, result,
							BankCardRecordBean.class);
					if ((base.getRs_result() == 1)) {
						// Replaces rather than appends, so repeated loads on every resume do not
						// duplicate cards.
						bankList.clear();
						bankList.addAll((List<BankCardRecordBean>) base.getEntity());
						BankCardRecordBean bcb = new BankCardRecordBean();
						bcb.setBankName("\u4f7f\u7528\u65b0\u5361\u5145\u503c");
						bcb.setPicPath("---");
						bankList.add(bcb);
						// Preselects the first entry. If the server returned no cards, that is the
						// new-card item.
						bankList.get(0).setSelect(true);
						// Resetting the flag keeps later resume-triggered reloads silent.
						isShowDialog = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
		}
	};

	/**
	 * Builds the BM0029 request; the session key is added only when a user with a key exists.
	 */
	private RQBean_Login rqServer() {
		RQBean_Login entity = new RQBean_Login();
		entity.setServiceNo("BM0029");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		if ((SysApplication.user != null) && (SysApplication.user.getSessionKey() != null)) {
			entity.setSessionKey(SysApplication.user.getSessionKey());
		}
		return entity;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code toPay uses when opening card binding.
		if (resultCode==RESULT_OK&&requestCode==1001){
			Toast.makeText(this, "\u8bbe\u7f6e\u5bc6\u7801", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void initAdapter() {
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		pay_confirm_btn.setOnClickListener(this);
		wx_relative.setOnClickListener(this);
		zfb_relative.setOnClickListener(this);
		bank_relative.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
		// Unchecking a button calls back with false and is ignored, so the setChecked(false) calls
		// below never recurse.
		if (isCheck) {
			switch (cb.getId()) {
			case R.id.pay_150_rb:
				pay_number_et.setText("150");
				pay_200_rb.setChecked(false);
				pay_300_rb.setChecked(false);
				pay_500_rb.setChecked(false);
				break;
			case R.id.pay_200_rb:
				pay_number_et.setText("200");
				pay_150_rb.setChecked(false);
				pay_300_rb.setChecked(false);
				pay_500_rb.setChecked(false);
				break;
			case R.id.pay_300_rb:
				pay_number_et.setText("300");
				pay_200_rb.setChecked(false);
				pay_150_rb.setChecked(false);
				pay_500_rb.setChecked(false);
				break;
			case R.id.pay_500_rb:
				pay_number_et.setText("500");
				pay_200_rb.setChecked(false);
				pay_300_rb.setChecked(false);
				pay_150_rb.setChecked(false);
				break;
			case R.id.zfb_cb:
				wx_cb.setChecked(false);
				bank_cb.setChecked(false);
				break;
			case R.id.wx_cb:
				zfb_cb.setChecked(false);
				bank_cb.setChecked(false);
				break;
			case R.id.bank_cb:
				wx_cb.setChecked(false);
				zfb_cb.setChecked(false);
				break;
			default:
				break;
			}
		}
	}

	// -------------发起微信支付
	/**
	 * @Description: 进行微信方式的充值
	 * @param jsonStr
	 *            充值需要的参数
	 */
	private void wxPay(String jsonStr) {
		// Every field is copied from the server's formSubmit JSON. A missing key throws
		// JSONException, and then no request is sent.
		if (jsonStr != null) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				req.appId = json.getString("appid");
				req.partnerId = json.getString("partnerid");
				req.prepayId = json.getString("prepayid");
				req.packageValue = json.getString("package");
				req.nonceStr = json.getString("noncestr");
				req.timeStamp = json.getString("timestamp");
				req.sign = json.getString("sign");
				// The request goes out only if WeChat is installed and supports the API; otherwise
				// the screen closes.
				if (isWXAppInstalledAndSupported()) {
					this.api.registerApp(req.appId);
					api.sendReq(req);
				} else {
					Tools.showToast(this, "\u672a\u5b89\u88c5\u5fae\u4fe1");
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @Description: 微信支付 返回结果
	 * @param status
	 *            支付是否成功
	 */
	public void onWXPayResp(int status) {
		// 0 starts order polling with type "2", -2 gets its own message, and any other value gets
		// the generic failure message.
		if (status == 0) {
			selectOrderStatus(payOrderNo, "2", false);
		} else if (status == -2) {
			Tools.showToast(this, "\u60a8\u5df2\u53d6\u6d88\u672c\u6b21\u5145\u503c");
		} else {
			Tools.showToast(this, "\u5145\u503c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5145\u503c");
		}
	}

	/**
	 * @Title: isWXAppInstalledAndSupported.
	 * @Description: 检查微信版本是否支持Api
	 * @return 是否支持
	 */
	private boolean isWXAppInstalledAndSupported() {
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}

	// -------------支付宝支付
	/**
	 * @Title: aliPay.
	 * @Description: 发起支付宝支付
	 * @param orderInfo
	 */
	public void aliPay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(MyAccountCharge.this);
				// payV2 blocks until the user leaves the payment flow, so it runs on a separate
				// thread and returns its result as message 6054.
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = 6054;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example after binding a card, so the list
		// reflects new cards.
		RequestBankList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops polling ticks, and removing the queued messages keeps pending 1100 or 6054
		// messages from touching views after destroy.
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		bankList.clear();// 清空银行列表
		instance = null;
	}

}
