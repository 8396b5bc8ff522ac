/*
 * Lists the user's bound bank cards from service BM0029 and lets the user add one or start
 * unbinding one. isShowDialog stays true until a list loads: while it is true, resume and the top
 * button trigger a load with a loading dialog. Once it is false, the top button opens the binding
 * screen and pull-to-refresh reloads without a dialog. A long press stores the card's index in
 * delIndex and asks for confirmation, which opens the binding screen with type 6. unBindCard hands
 * that card's token to PwdBizHelper, and mHandler handles the outcome codes 6043 and 6044 by
 * updating the list.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.BankCardRecordAdapter;
import com.elritec.chargepile.model.bean.BankCardRecordBean;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.PwdBizHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/** 银行卡列表
 */
public class BankCardRecordActivity extends BaseActivity {
	
	/**
	 * Set in initView and cleared in onDestroy, so it is null whenever this screen is not alive,
	 * and callers must check it.
	 */
	public static BankCardRecordActivity instance = null;
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn = null;
	private RelativeLayout bank_empty_linear = null;
	private XListView bank_list = null;
	private PwdBizHelper biz = null;
	private BankCardRecordAdapter bcrAdapter = null;
	private List<BankCardRecordBean> items = null;
	private DialogLoading dialogs = null;
	/**
	 * True until the first successful list load. It decides whether loads show the dialog, whether
	 * onResume reloads, and what the top button does.
	 */
	private boolean isShowDialog = true;
	/**
	 * Index into items of the card chosen by the last long press, -1 before any. unBindCard and
	 * the 6043 branch both index items with it, so it must still point at the same card.
	 */
	private int delIndex = -1;
	/**
	 * Created during construction on the main thread, so its messages run there and may touch the
	 * views and list.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 6043:	//解绑成功
				Tools.showToast(BankCardRecordActivity.this, "解绑成功");
				// Removes the unbound card locally instead of reloading, then sets the shared
				// allowReloadmyinfo flag, as a count change does in onSuccess.
				items.remove(delIndex);
				bcrAdapter.notifyDataSetChanged();
				SysApplication.allowReloadmyinfo = true;
				if(items.size() == 0){
					bank_empty_linear.setVisibility(View.VISIBLE);
					bank_list.setVisibility(View.GONE);
				}
				break;
			case 6044:	//解绑失败
				Tools.showToast(BankCardRecordActivity.this, "解绑失败，请重新操作");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.top_control_btn:
			// Until a list has loaded, the add button retries the load rather than opening the
			// binding screen.
			if(isShowDialog){
				RequestBankList();
			}else{
				Intent it = new Intent(BankCardRecordActivity.this,BindBankCardActivity.class);
				// Pay-password flag "1" sends type 1. Any other value sends type 7 with a prompt.
				// With no user, the screen opens without a type extra.
				if(SysApplication.user != null && !SysApplication.user.getIsSetPayPwd().equals("1")){
					it.putExtra("type", 7);
					Tools.showToast(BankCardRecordActivity.this, "您还未设置支付密码");
				}else if(SysApplication.user != null && SysApplication.user.getIsSetPayPwd().equals("1")){
					it.putExtra("type", 1);
				}
				openActivity(it);
			}
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_bank_card_record);
		top_back_btn = (ImageButton)findViewById(R.id.top_back_btn);
		top_title_tv = (TextView)findViewById(R.id.top_title_tv);
		top_control_btn = (Button)findViewById(R.id.top_control_btn);
		bank_list = (XListView)findViewById(R.id.bank_list);
		bank_empty_linear = (RelativeLayout)findViewById(R.id.bank_empty_linear);
		
		// Load-more is enabled but its footer is hidden and onLoadMore just stops, so only
		// pull-to-refresh does anything.
		bank_list.setPullLoadEnable(true);
		bank_list.mFooterView.hide();
		
		top_title_tv.setText("我的银行卡");
		top_control_btn.setText("");
		Tools.setButtonDrawable(BankCardRecordActivity.this,top_control_btn,R.drawable.add_car_icon);
		biz = new PwdBizHelper(this, mHandler);
		items = new ArrayList<BankCardRecordBean>();
		dialogs = new DialogLoading(this, R.style.dialog);
		bcrAdapter = new BankCardRecordAdapter(items,this);
		bank_list.setAdapter(bcrAdapter);
		bank_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				RequestBankList();
			}
			
			@Override
			public void onLoadMore() {
				bank_list.stopLoadMore();
			}
		});
		
		bank_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// Subtracts one because the code treats position 1 as the first card: a long press
				// at position 1 gives index 0.
				delIndex = position - 1;
				showUnBindDialog();
				// Returning false leaves the event unconsumed.
				return false;
			}
		});
		
		instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on resume only until a list has loaded; after that, changes show only through
		// pull-to-refresh or the unbind handler.
		if(isShowDialog){
			RequestBankList();
		}
	}
	
	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
	}

	/**
	 * 获取绑定的银行卡列表
	 */
	public void RequestBankList(){
		// Returns without a request when the network check fails or nobody is logged in; the
		// refresh indicator is not stopped on these paths.
		if(!Tools.isNetwork(this, true)){
			return;
		}
		
		if(SysApplication.isLogin){
			try {
				RQBean_Login entity = rqServer();
				SendRequest.getSubmitRequest(this, entity, submitCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}
	
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			if(isShowDialog){
				dialogs.show();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if(dialogs.isShowing()){
				dialogs.hide();
			}
			if(responseInfo != null){
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(BankCardRecordActivity.this, result, BankCardRecordBean.class);
					if(base.getRs_result() == 1){
						List<BankCardRecordBean> loadList = (List<BankCardRecordBean>)base.getEntity();
						// After the first load, a changed card count, for example 2 before and 1
						// now, sets allowReloadmyinfo.
						if(!isShowDialog && items.size() != loadList.size()){
							SysApplication.allowReloadmyinfo = true;
						}
						
						// Refills the same list object the adapter holds, so its reference stays
						// valid.
						items.clear();
						bank_list.stopRefresh();
						items.addAll(loadList);
						bcrAdapter.notifyDataSetChanged();
						// An empty result swaps the list for the empty placeholder, and a
						// non-empty one swaps it back.
						if(loadList.size() == 0){
							bank_empty_linear.setVisibility(View.VISIBLE);
							bank_list.setVisibility(View.GONE);
						}else{
							bank_empty_linear.setVisibility(View.GONE);
							bank_list.setVisibility(View.VISIBLE);
						}
						// From here on, resume no longer reloads and the top button opens the
						// binding screen.
						isShowDialog = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if(dialogs.isShowing()){
				dialogs.hide();
			}
			// Stops the pull indicator and shows the generic error. isShowDialog is untouched, so
			// the top button still retries.
			bank_list.stopRefresh();
			Tools.showToast(BankCardRecordActivity.this, getResources().getString(R.string.request_error_title));
		}
	};
	
	/**
	 * Builds the BM0029 request, adding the session key only when a user with a key exists.
	 */
	private RQBean_Login rqServer(){
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BM0029");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}
	
	/**
	 * 弹出是否解绑
	 */
	private void showUnBindDialog() {
		View exitView = LayoutInflater.from(this).inflate(R.layout.exit_sys_layout, null);
		final TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		final TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		final TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);

		tv_exit_content.setText("您确定要删除此项吗?");
		// Roles are swapped against the view names: tv_complete shows cancel and only closes,
		// while tv_cancle shows commit and proceeds.
		tv_complete.setText(getResources().getString(R.string.cancel));
		tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
		tv_cancle.setText(getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(getResources().getColor(R.color.read));
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming does not unbind here. It opens the binding screen with type 6 and
				// leaves delIndex set for unBindCard.
				Intent it = new Intent(BankCardRecordActivity.this,BindBankCardActivity.class);
				it.putExtra("type", 6);
				openActivity(it);
			}
		});

		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void initAdapter() {
		
	}
	
	/**
	 * 解绑银行卡
	 */
	public void unBindCard(){
		// Uses the token of the card chosen by the last long press; delIndex must be a valid index
		// into items.
		biz.unBindCard(items.get(delIndex).getCardTonken());
	}
	
	@Override
	protected void onDestroy() {
		// Clearing instance and pending messages keeps late 6043/6044 messages from touching the
		// list after destruction.
		super.onDestroy();
		instance = null;
		items.clear();
		mHandler.removeCallbacksAndMessages(null);
	}
}
