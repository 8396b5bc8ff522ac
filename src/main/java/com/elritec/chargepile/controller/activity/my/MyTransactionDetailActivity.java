/*
 * Shows one account transaction, either the TransactionBean passed in the Intent when type is 0,
 * or the first record fetched from the server by order number. Both paths end in setInfo, which
 * fills the fields and picks income or outgoing labels and the amount's sign from the record's dc
 * value. Back is the only button handled.
 */
package com.elritec.chargepile.controller.activity.my;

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
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.TransactionBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

public class MyTransactionDetailActivity extends BaseActivity {

	private TextView				top_title_tv = null;
	private ImageButton				top_back_btn = null;
	private Button					top_control_btn = null;
	
	private TextView 				md_money_tv = null;
	private TextView 				md_type_tv = null;
	private TextView 				md_time_tv = null;
	private TextView 				md_order_tv = null;
	private TextView 				md_balance_tv = null;
    private TextView 				md_remark_tv = null;
    private TextView 				md_moneyTitle_tv = null;
    
    private DialogLoading			dialogs = null;
    /**
     * Defaults to -1 when the Intent carries no type, so anything but 0 takes the network path.
     */
    private int						type = -1;
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		default:
			break;
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.mytransaction_detail);
		type = getIntent().getIntExtra("type", -1);
		
		top_title_tv = (TextView)findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton)findViewById(R.id.top_back_btn);
		top_control_btn = (Button)findViewById(R.id.top_control_btn);
		md_money_tv = (TextView)findViewById(R.id.md_money_tv);
		md_type_tv = (TextView)findViewById(R.id.md_type_tv);
		md_time_tv = (TextView)findViewById(R.id.md_time_tv);
		md_order_tv = (TextView)findViewById(R.id.md_order_tv);
		md_balance_tv = (TextView)findViewById(R.id.md_balance_tv);
		md_remark_tv = (TextView)findViewById(R.id.md_remark_tv);
		md_moneyTitle_tv = (TextView)findViewById(R.id.md_moneyTitle_tv);
		
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText("账单详情");

		dialogs = new DialogLoading(this);
		
		// type 0: 详情随 Intent 传入；否则按订单号请求
		if(type ==0) {
			// The Intent must carry the bean; setInfo reads it without a null check.
			TransactionBean bean = (TransactionBean)getIntent().getSerializableExtra("bean");
			setInfo(bean);
		}
		else{
			String orderNo = getIntent().getStringExtra(Constr.INTENT_CHARGEORDERNO);
			RequestDetailData(orderNo);
		}
	}
	
	/**
	 * A dc of exactly "+" gives the income labels and a leading "+"; any other non-null value
	 * gives the outgoing labels and "-". The amount and balance go through StringUtil.formatMoney
	 * before display.
	 */
	public void setInfo(TransactionBean bean) {
		md_time_tv.setText(bean.getTradeTime());
		md_order_tv.setText(bean.getOrderNo());
		md_remark_tv.setText(bean.getTradeComment());
		md_balance_tv.setText(StringUtil.formatMoney(bean.getCurrentBalance()));
		if(bean.getDc().equals("+")) {
			md_type_tv.setText("入账");
			md_moneyTitle_tv.setText("入账金额");
			md_money_tv.setText("+" + StringUtil.formatMoney(bean.getTradeAmt()));
		}
		else {
			md_type_tv.setText("出账");
			md_moneyTitle_tv.setText("出账金额");
			md_money_tv.setText("-" + StringUtil.formatMoney(bean.getTradeAmt()));
		}
	}
	
	/**
	 *功能：账单详情请求结果回调接口
	 */
	RequestCallBack<String> submitCallBackunpage = new RequestCallBack<String>() {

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
					// The reply is parsed into TransactionBean records; a result code of 1 means
					// success and the entity is then a list.
					BaseResult resp = HttpResponUtils.HandlerResp(
                            MyTransactionDetailActivity.this, result, TransactionBean.class);
					if (resp.getRs_result() == 1) {
						List<TransactionBean> dataall = (List<TransactionBean>)resp.getEntity();
						if(dataall != null && dataall.size()>0) {
							// Only the first record is shown; an empty list leaves the fields
							// blank.
							setInfo(dataall.get(0));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(MyTransactionDetailActivity.this,
						getResources().getString(R.string.request_error_title));
		}
	};
    
	private void RequestDetailData(String orderNo) {
		// Sends nothing when there is no network.
		if (Tools.isNetwork(this, true)) {
	    	RQBean_Login bean = new RQBean_Login();
	    	bean.setCharset("utf-8");
	    	bean.setVersion("V1.0.0");
	    	// Asks service BT0001 for the first page of up to 10 records matching the order
	    	// number; the session key is added only when a logged-in user has one.
	    	bean.setServiceNo("BT0001");
	    	bean.setStartPage("1");
	    	bean.setPageCount("10");
	    	bean.setOrderNo(orderNo);
	    	if(SysApplication.user != null && SysApplication.user.getSessionKey() != null)
	    		bean.setSessionKey(SysApplication.user.getSessionKey());
	    	try {
	    		SendRequest.getSubmitRequest(this,bean, 
	    				submitCallBackunpage);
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
	}

}
