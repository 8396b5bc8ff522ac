/*
 * Runs the payment page for a charging order, paying either from the account balance or by bank
 * card quick pay, with amount, balance, timeout and order number read from the CharginModeBean
 * passed in the starting intent. A once-a-second Timer posts code 1100 to mHandler, which counts
 * timeCount down on the cancel button and, while isSelectPayStatic is set after a card payment is
 * accepted, polls the order status every other tick. The helpers cBiz and pwdBiz are built with
 * mHandler, and mHandler's switch handles the codes for SMS sent, payment success and failure, and
 * order cancel results. Three request callbacks handle payment submission, the bound card list and
 * the balance query, and they share the loading dialog and the state flags with the click
 * handlers. toPay and submitPayServer are public and are not called within this class; the static
 * instance field is set in onCreate and cleared in onDestroy.
 */
package com.elritec.chargepile.controller.activity.scan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.activity.home.PopMenuActivity;
import com.elritec.chargepile.controller.activity.my.BindBankCardActivity;
import com.elritec.chargepile.controller.activity.my.MyAccountCharge;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BankCardRecordBean;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.CharginModeBean;
import com.elritec.chargepile.model.bean.RQBean_Account;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.ChargeCardBizHelper;
import com.elritec.chargepile.utils.commonbiz.PwdBizHelper;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The handler is an anonymous inner class holding this activity; onDestroy removes all of its
 * pending messages and cancels the timer that feeds it.
 */
@SuppressLint("HandlerLeak")
public final class PayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	private ImageButton top_back_btn = null;
	private Button top_control_btn, pay_confirm_btn, pay_cancel_btn = null;
	private RadioButton balance_rb, bank_rb = null;
	private TextView top_title_tv, pay_money_tv, pay_balance_tv, pay_bBalance_tv = null;
	private RelativeLayout balance_relative, bank_relative = null;

	/**Activity对象**/
	public static PayActivity instance = null;
	
	/**
	 * After a successful load this always ends with a placeholder "new card" entry, so toPay
	 * treats the last index as binding a new card and every lower index as a real card.
	 */
	public List<BankCardRecordBean> bankList = new ArrayList<BankCardRecordBean>();
	
	/**
	 * Only scheduled in onCreate when a positive timeout was given; cancelled in onDestroy.
	 */
	private Timer timer = new Timer();
	
	/**
	 * Both helpers receive mHandler, so codes handled in its switch, such as 6039 with the order
	 * number, arrive on the UI thread.
	 */
	private ChargeCardBizHelper cBiz = null;
	private PwdBizHelper pwdBiz = null;
	private PopMenuActivity popMenu = null;
	private CharginModeBean cmBean = null;
	private DialogLoading dialogs = null;
	
	/**
	 * isShowDialog makes the bank list request show the loading dialog only when the user pressed
	 * confirm; isSelectPayStatic turns on status polling in the 1100 tick.
	 */
	private boolean isEnoughPay = false, isShowDialog = false, isSelectPayStatic = false;
	
	/**mPayType：0 银行卡快捷支付 | 1 账户余额支付**/
	private int mPayType = -1, selectIndex = -1, timeCount = 0, selectCount = 6;
	
	/**银行卡支付订单号**/
	public String payOrderNo = null;
	
	/**余额查询状态：-1 未查询，0 查询中或未成功，1 成功**/
	private int isSuccess = -1;

	/**
	 * Built by the field initializer on the main thread, so messages posted from the timer thread
	 * are handled on the UI thread, where views can be touched.
	 */
	private Handler mHandler = new Handler()
	{
		public void dispatchMessage(Message msg) 
		{
			switch (msg.what)
			{
				// Resetting selectCount to 6 gives the next card payment a full polling budget.
				case 6041://支付失败
					dialogs.dismiss();
					selectCount = 6;
					isSelectPayStatic = false;
					Tools.showToast(PayActivity.this, "支付失败，请重新操作");
					break;
					
				case 6039://短信已发送
					// msg.obj carries the quick-pay order number, which submitPayServer sends as
					// the pre-order number and the poll uses as the order id.
					payOrderNo = msg.obj.toString();
					Tools.showToast(PayActivity.this, "短信已发送，请注意查收");
					isSelectPayStatic = false;
					popMenu.popPayMenu(1, PayActivity.this, pay_confirm_btn, StringUtil.formatMoney(cmBean.getAmt()), "充电");
					break;
					
				// Ticks once a second from the timer started in onCreate. At zero the order counts
				// as expired and polling stops, closing the page as when the polls run out; above
				// zero the countdown drops by one and the cancel button shows the seconds left.
				case 1100://倒计时
					if(timeCount==0)
					{
						// Worked example: if polling starts at timeCount 30, the ticks that leave
						// it at 28, 26, 24, 22, 20 and 18 each poll and use up selectCount; at 16
						// the page closes. Odd ticks do nothing. The break below skips polling
						// once time has run out.
						pay_balance_tv.setEnabled(false);
						pay_cancel_btn.setText("订单已取消");
						if(isSelectPayStatic)
						{
							isSelectPayStatic = false;
							dialogs.dismiss();
							Tools.showToast(PayActivity.this, "支付结果处理中，请稍后查询订单!");
							ExitActivity();
						}
						break;
					}
					else if(timeCount>0)
					{
						timeCount--;
						pay_cancel_btn.setText(timeCount+"s 后取消订单");
					}
					
					/**每两秒查询一次支付结果**/
					if(isSelectPayStatic)
					{
						if(timeCount%2==0)
						{
							if(selectCount>0)
							{
								selectCount--;
								selectOrderStatus(payOrderNo, "1", false);
							}
							else 
							{
								dialogs.dismiss();
								Tools.showToast(PayActivity.this, "支付结果处理中，请稍后查询订单!");
								ExitActivity();
							}
						}
					}
					
					break;
					
				case 6666:
					// Shared finish step, reached from 6040 and from every balance-pay response
					// with rs_result 1: the app-wide flag is raised, polling stops and the page
					// closes.
					SysApplication.allowReloadmyinfo = true;

					dialogs.dismiss();
					isSelectPayStatic = false;
					ExitActivity();
					break;
					
				case 6042:
					mHandler.sendEmptyMessage(1008);
					break;
					
				case 6040://支付成功
					Tools.showToast(PayActivity.this, "您已经成功支付!");
					// Routing through 6666 keeps the teardown in one place.
					mHandler.sendEmptyMessage(6666);
					break;
					
				case 6045:
					Tools.showToast(PayActivity.this, "订单取消成功");
					ExitActivity();
					break;
					
				case 6046:
					// The page stays open so the user can try cancelling again.
					Tools.showToast(PayActivity.this, "订单取消失败，请重新操作");
					break;
					
				default:
					break;
			}
		}
	};
	
	/**请求支付成功返回**/
	RequestCallBack<String> submitPayCallBack=new RequestCallBack<String>() 
	{
		public void onLoading(long total, long current, boolean isUploading) 
		{}
			
		public void onStart() 
		{dialogs.show();}
			
		public void onSuccess(ResponseInfo<String> responseInfo) 
		{
			// A balance payment ends with this response, so its dialog closes here; a card payment
			// keeps it, because polling follows.
			if(mPayType==1)
				dialogs.dismiss();

			String result=responseInfo.result.toString();
			try 
			{
				BaseResult base = HttpResponUtils.HandlerResp(PayActivity.this, result, BankCardRecordBean.class);
				// HandlerResp parses the raw JSON, and rs_result 1 is the only value treated as
				// accepted.
				if(base.getRs_result()==1)
				{
					if(mPayType==0)//银行卡快捷支付
					{
						dialogs.show();
						// Polling runs only while the timer runs, so with no timeout configured an
						// accepted card payment is never polled.
						isSelectPayStatic = true;
					}
					else if(mPayType==1)//余额
					{
						// The raw JSON is parsed again because chargeStatus is not read from the
						// parsed result; any status, even one not listed, still ends in 6666 and
						// closes the page.
						JSONObject obj = new JSONObject(result).getJSONObject("bizResponse");
						String chargeStatus = obj.getString("chargeStatus");
						if(chargeStatus.equals("1") || chargeStatus.equals("4"))//成功
						{
							Tools.showToast(PayActivity.this, "您已经成功支付!");
						}
						else if(chargeStatus.equals("2"))//失败
						{
							Tools.showToast(PayActivity.this, "启动失败，请重新扫码或者换一个充电桩!");
						}
						else if(chargeStatus.equals("3"))//处理中
						{
							Tools.showToast(PayActivity.this, "订单正在处理中，请稍后查询!");
						}
						
						mHandler.sendEmptyMessage(6666);
					}
					
				}
				else
				{
					dialogs.dismiss();
					// A rejected submission stops polling and restores the six-poll budget.
					selectCount = 6;
					isSelectPayStatic = false;
				}
			}
			catch (Exception e) 
			{e.printStackTrace();}
		}
			
		public void onFailure(HttpException error, String msg) 
		{
			if(dialogs.isShowing())
				dialogs.hide();
			
			Tools.showToast(PayActivity.this, "支付失败，请重新提交");
		}
	};
	
	/**获取银行卡列表返回**/
	RequestCallBack<String> bankListCallBack=new RequestCallBack<String>() 
	{
		public void onLoading(long total, long current, boolean isUploading) 
		{}
			
		public void onStart() 
		{
			// Only a confirm press with an empty list sets isShowDialog; the silent refresh from
			// onResume shows no dialog.
			if(isShowDialog)
				dialogs.show();
		}
			
		public void onSuccess(ResponseInfo<String> responseInfo) 
		{
			dialogs.dismiss();
			if(responseInfo != null)
			{
				String result=responseInfo.result.toString(); 
				try 
				{
					BaseResult base = HttpResponUtils.HandlerResp(PayActivity.this, result, BankCardRecordBean.class);
					if(base.getRs_result()==1)
					{
						// Clearing first keeps repeated loads, one per onResume, from stacking
						// duplicates or extra placeholders.
						bankList.clear();
						bankList.addAll((List<BankCardRecordBean>)base.getEntity());
						
						if(bankList.size()>0)
						{
							BankCardRecordBean first = bankList.get(0);
						}

						// The placeholder goes last, so the list is never empty after success;
						// with no cards it holds just this entry.
						BankCardRecordBean bcb = new BankCardRecordBean();
						bcb.setBankName("使用新卡充值");
						bcb.setPicPath("---");
						bankList.add(bcb);
						// The first entry is preselected, which is the placeholder when no card is
						// bound.
						bankList.get(0).setSelect(true);
						isShowDialog = false;
					}
				} 
				catch (Exception e) 
				{e.printStackTrace();}
			}
		}
			
		public void onFailure(HttpException error, String msg) 
		{dialogs.dismiss();}
	};
	

	/**返回账户余额**/
	RequestCallBack<String> balanceCallBack=new RequestCallBack<String>() 
	{
		public void onLoading(long total, long current, boolean isUploading) 
		{}
			
		public void onStart() 
		{
			// Confirm checks isSuccess for 0, so a query that starts but never succeeds makes the
			// next confirm re-query instead of paying.
			isSuccess = 0;
		}
			
		public void onSuccess(ResponseInfo<String> responseInfo) 
		{
			dialogs.dismiss();
			if(responseInfo != null)
			{
				String result = responseInfo.result.toString();
				try 
				{
					BaseResult base = HttpResponUtils.HandlerResp(PayActivity.this, result, BizBaseBean.class);
					if(base.getRs_result() == 1)
					{
						JSONObject obj = new JSONObject(result).getJSONObject("bizResponse");
						// Balance and amount are both parsed as whole numbers and compared
						// directly; a parse failure lands in the catch and leaves isSuccess at 0.
						Long balance = Long.parseLong(obj.getString("value"));
						Long amt = Long.parseLong(cmBean.getAmt());
						
						judgeIsEnoughPay(balance, amt);
						isSuccess = 1;
					}
				}
				catch (Exception e) 
				{e.printStackTrace();}
			}
		}
			
		public void onFailure(HttpException error, String msg) 
		{
			if(dialogs.isShowing())
				dialogs.hide();
		}
	};
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		
		top_back_btn = (ImageButton)findViewById(R.id.top_back_btn);
		top_control_btn = (Button)findViewById(R.id.top_control_btn);
		pay_confirm_btn = (Button)findViewById(R.id.pay_confirm_btn);
		pay_cancel_btn = (Button)findViewById(R.id.pay_cancel_btn);
		balance_rb = (RadioButton)findViewById(R.id.balance_rb);
		bank_rb = (RadioButton)findViewById(R.id.bank_rb);
		
		top_title_tv = (TextView)findViewById(R.id.top_title_tv);
		pay_money_tv = (TextView)findViewById(R.id.pay_money_tv);
		pay_balance_tv = (TextView)findViewById(R.id.pay_balance_tv);
		pay_bBalance_tv = (TextView)findViewById(R.id.pay_bBalance_tv);
		
		balance_relative = (RelativeLayout)findViewById(R.id.balance_relative);
		bank_relative = (RelativeLayout)findViewById(R.id.bank_relative);
		
		popMenu = new PopMenuActivity();
		cBiz = new ChargeCardBizHelper(PayActivity.this, mHandler);
		pwdBiz = new PwdBizHelper(PayActivity.this, mHandler);
		
		dialogs = new DialogLoading(PayActivity.this);
		// The bean is required: a missing extra or missing balance or amount fails here or at the
		// parses below.
		cmBean = (CharginModeBean) getIntent().getSerializableExtra("cmBean");
		
		top_title_tv.setText(getString(R.string.pay));
		top_control_btn.setVisibility(View.GONE);
		
		// An empty timeout gives 0, which the rest of the page reads as an expired order: confirm
		// is refused and back or cancel leave without a cancel request.
		if(!StringUtil.isNullOrEmpty(cmBean.getConfirmTimeOut()))
			timeCount = Integer.parseInt(cmBean.getConfirmTimeOut());
		else
			timeCount = 0;
		
		pay_money_tv.setText("￥"+StringUtil.formatMoney(cmBean.getAmt()));
		// The first sufficiency check uses the balance carried in the intent; a server query only
		// runs later, after a recharge or a failed query.
		Long balance = Long.parseLong(cmBean.getBalance());
		Long amt = Long.parseLong(cmBean.getAmt());
		
		judgeIsEnoughPay(balance, amt);
		
		if(timeCount>0)
		{
			/**定时器**/
			timer.schedule(new TimerTask() 
			{
				public void run() 
				{mHandler.sendEmptyMessage(1100);}
			}, 0,1000);
		}
		
		// Clicks go to the overridden onClick below.
		top_back_btn.setOnClickListener(PayActivity.this);
		pay_confirm_btn.setOnClickListener(PayActivity.this);
		pay_cancel_btn.setOnClickListener(PayActivity.this);
		pay_bBalance_tv.setOnClickListener(PayActivity.this);
		balance_rb.setOnCheckedChangeListener(PayActivity.this);
		bank_rb.setOnCheckedChangeListener(PayActivity.this);
		balance_relative.setOnClickListener(PayActivity.this);
		bank_relative.setOnClickListener(PayActivity.this);
		
		instance = this;
	}
	
	/**判断余额是否足够支付**/
	public void judgeIsEnoughPay(Long balance, Long amt)
	{
		if(balance>amt)
		{
			isEnoughPay = true;
			pay_bBalance_tv.setVisibility(View.GONE);
			pay_balance_tv.setText("￥"+StringUtil.formatMoney(balance+""));
		}
		else
		{
			pay_bBalance_tv.setVisibility(View.VISIBLE);
			pay_balance_tv.setText("￥"+StringUtil.formatMoney(balance+""));
		}
	}
	
	/**
	 * Checking one option unchecks the other; that uncheck fires this callback again with
	 * isChecked false, which is ignored, so there is no loop.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		/**isChecked:该radio，true：被选中**/
		if(isChecked)
		{
			switch (buttonView.getId()) 
			{
				case R.id.balance_rb:
					bank_rb.setChecked(false);
					break;
					
				case R.id.bank_rb:
					balance_rb.setChecked(false);
					break;
					
				default:
					break;
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		// An expired or absent timeout blocks only the confirm button; the other controls keep
		// working.
		if(timeCount==0 && v.getId() == R.id.pay_confirm_btn)
			Tools.showToast(this, "很抱歉，订单已取消");
		else
		{
			switch (v.getId()) 
			{
				case R.id.balance_relative:
					balance_rb.setChecked(true);
					bank_rb.setChecked(false);
					break;
					
				case R.id.bank_relative:
					balance_rb.setChecked(false);
					bank_rb.setChecked(true);
					break;
					
				/**取消订单**/
				case R.id.pay_cancel_btn:
					// After expiry the cancel button simply leaves, with no server cancel request;
					// before that it asks for confirmation.
					if(timeCount == 0)
						ExitActivity();
					else					
						showCancelDialog(0);
					break;
					
				case R.id.top_back_btn:
					if(timeCount == 0)
						ExitActivity();
					else
						showCancelDialog(1);
					break;
					
				case R.id.pay_bBalance_tv:// 去充值
					Intent mIntent = new Intent(this, MyAccountCharge.class);
					// Request code 1002 is matched in onActivityResult to refresh the balance
					// after a recharge.
					openActivityForResult(mIntent, 1002);
					break;
					
				case R.id.pay_confirm_btn:// 确认支付
					if(balance_rb.isChecked())// 余额支付
					{
						// Values -1, never queried, and 1, query succeeded, both go on to the
						// isEnoughPay check.
						if(isSuccess == 0)//余额查询未成功
							RequestBalanceServer();
						else
						{
							if(isEnoughPay)
								popMenu.popBalancePayMenu(this, pay_balance_tv, StringUtil.formatMoney(cmBean.getAmt()), "充电");
							else
								Tools.showToast(this, "余额不足，请充值后再进行支付");
						}
					}
					else if(bank_rb.isChecked())// 银行卡
					{
						// An empty list means the card list has not loaded yet, because a
						// successful load always leaves the placeholder; the user must press
						// confirm again once it arrives.
						if(bankList.size() == 0)
						{
							isShowDialog = true;
							RequestBankList();
						}
						else
							popMenu.popPayBank(this, pay_confirm_btn);
					}
					else
						Tools.showToast(this, "请选择支付方式");
					
					break;
					
				default:
					break;
			}
		}
	}
	
	/**查询支付订单结果请求服务**/
	public void selectOrderStatus(String orderId, String payType,boolean isShowDialog)
	{
		// Storing the id keeps payOrderNo in step with what is polled; the poll in the 1100 tick
		// passes type "1".
		payOrderNo = orderId;
		pwdBiz.selectPay(orderId, payType);
	}
	
	
	/**选择银行卡后执行支付**/
	public void toPay(int position)
	{
		// The last position is the placeholder: open card binding with the formatted amount,
		// passing type 3 when no pay password is set and type 4 when one is; with no logged-in
		// user neither extra is added.
		if(position == bankList.size()-1)//新卡支付
		{
			Intent intent = new Intent(PayActivity.this, BindBankCardActivity.class); 
			intent.putExtra("amt", StringUtil.formatMoney(cmBean.getAmt()));
			
			if(SysApplication.user != null && !(SysApplication.user.getIsSetPayPwd().equals("1") ))
			{
				intent.putExtra("type", 3);
				Tools.showToast(this, "您还未设置支付密码");
			}
			else if(SysApplication.user != null && (SysApplication.user.getIsSetPayPwd().equals("1") ))
				intent.putExtra("type", 4);
			
			openActivityForResult(intent, 1001);
		}
		else
		{
			// Cleared until the 6039 message supplies the order number for this SMS; selectIndex
			// is kept so submitPayServer can read the chosen card's token.
			payOrderNo = null;
			selectIndex = position;
			pwdBiz.SendBankMsg(bankList.get(position).getCardTonken(), cmBean.getAmt(), cmBean.getChargeOrderNo());
		}
	}

	/**请求支付接口服务**/
	public void submitPayServer(int payType, String msgCode)
	{
		// Saved so submitPayCallBack can tell a card payment (0) from a balance payment (1).
		mPayType = payType;
		try 
		{
			RQBean_Account bean = new RQBean_Account();
			bean.setServiceNo("BO0008");
			bean.setCharset("utf-8");
			bean.setVersion("V1.0.0");
			
			if(payType==0)//银行卡快捷支付
			{
				bean.setPayType("6");
				bean.setPreOrderNo(payOrderNo);
				bean.setQPayValidCode(msgCode);
				bean.setCardTonken(bankList.get(selectIndex).getCardTonken());
			}
			else if(payType==1)
			{
				bean.setPayType("7");
				bean.setPayPassword(msgCode);
			}
			
			if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null)		
				bean.setSessionKey(SysApplication.user.getSessionKey());
			
			bean.setAmt(cmBean.getAmt());
			bean.setChargeOrderNo(cmBean.getChargeOrderNo());
			SendRequest.getSubmitRequest(PayActivity.this, bean, submitPayCallBack);
		} 
		catch (DataException e) 
		{e.printStackTrace();}
	}
	
	/**请求获取绑定列表**/
	private void RequestBankList()
	{
		// When not logged in nothing is sent, so a confirm press leaves isShowDialog set and the
		// list empty.
		if(SysApplication.isLogin)
		{
			try 
			{
				RQBean_Login entity = rqServer();
				SendRequest.getSubmitRequest(this, entity, bankListCallBack);
			}
			catch (DataException e) 
			{e.printStackTrace();}
		}
	}

	/**获取银行卡接口服务**/
	private RQBean_Login rqServer()
	{
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BM0029");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null)		
			bean.setSessionKey(SysApplication.user.getSessionKey());
		
		return bean;
	}
	
	/**获取余额接口请求**/
	private void RequestBalanceServer()
	{
		RQBean_BaseData entity = paraTypeServer();
		
		try 
		{
			SendRequest.getSubmitRequest(this, entity, balanceCallBack);
		} 
		catch (DataException e) 
		{e.printStackTrace();}
	}
	
	/**获取余额接口服务**/
	private RQBean_BaseData paraTypeServer()
	{
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BM20003");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// Session key is attached only when a user with a key exists.
		bean.setMegType("1");
		if(SysApplication.user != null && SysApplication.user.getSessionKey()!=null)		
			bean.setSessionKey(SysApplication.user.getSessionKey());
		
		return bean;
	}
	
	/**获取返回码**/
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the recharge result is handled; any other request code, including 1001 from card
		// binding, does nothing here.
		switch (requestCode) 
		{
			case 1002://充值返回后刷新余额
				if(resultCode == RESULT_OK)
					RequestBalanceServer();
				break;

			default:
				break;
		}
	}
	
	/**取消订单**/
	private void showCancelDialog(int showType)
	{
		View exitView = LayoutInflater.from(this).inflate(R.layout.exit_sys_layout, null);

		TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		TextView tv_complete = (TextView)exitView.findViewById(R.id.tv_complete);

		// showType only changes the wording; both variants send the same cancel request on
		// confirm.
		if(showType == 0)
			tv_exit_content.setText("您确定取消订单吗 ?");
		else
			tv_exit_content.setText("您确定要退出当前支付吗 ?");			
		
		// The view ids and labels are crossed: tv_complete shows "cancel" and only closes the
		// dialog, while tv_cancle shows the commit label and sends the cancel.
		tv_complete.setText(this.getResources().getString(R.string.cancel)); 
		tv_complete.setTextColor(this.getResources().getColor(R.color.darkgray2));
		tv_cancle.setText(this.getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(this.getResources().getColor(R.color.read));        
		
		final Dialog dialog = new Dialog(PayActivity.this, R.style.loading_dialog);//创建Dialog并设置样式主题
		dialog.setContentView(exitView);

		// The dialog cannot be dismissed by back or outside taps, so the user must choose one of
		// the two buttons.
		dialog.setCanceledOnTouchOutside(false);//是否手动取消
		dialog.setCancelable(false);//是否自动关闭
		dialog.show();			
		tv_cancle.setOnClickListener(new View.OnClickListener() //确定			
		{
			public void onClick(View v) 
			{
				dialog.dismiss();
				cBiz.sendCancleChargingDataServer(cmBean.getChargeOrderNo());
			}
		});

		tv_complete.setOnClickListener(new View.OnClickListener() //取消
		{
			public void onClick(View v) 
			{dialog.dismiss();}
		});	
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// Back follows the top back button: leave directly once expired, otherwise ask first.
		// False is returned for every key.
		if (KeyEvent.KEYCODE_BACK == keyCode)//退出提示
		{
			if(timeCount == 0)
				ExitActivity();
			else
				showCancelDialog(1);
		}
		return false;
	}

	@Override
	public void initView() 
	{}
	
	@Override
	public void initAdapter() 
	{}
	
	@Override
	public void initListener() 
	{}
	
	public void onResume()
	{
		super.onResume();
		
		// Reloads bound cards silently each time the page returns, for example after binding a new
		// card.
		RequestBankList();
	}

	public void onDestroy() 
	{
		super.onDestroy();
		
		// Dropping queued messages and cancelling the timer keeps pending 1100 ticks from touching
		// views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		bankList.clear();
		timer.cancel();
		instance = null;
	}
}
