/*
 * Binds or unbinds a Shenzhen Tong card for the logged-in user; the string extra isBindSZT sets
 * the mode, with "1" meaning a card is already bound. initView shows either an editable number
 * field with an agreement row or a locked field holding sztCardNo. A click on bind_btn checks the
 * number and the agreement checkbox. It then sends the request directly when binding, or after a
 * confirmation dialog when unbinding. paraTypeServer builds the request and balanceCallBack
 * handles the reply, flipping the mode flag on success and returning it with the card number to
 * the caller.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

/** 
 * 我的—》绑定深圳通
 */
public class BindSztActivity extends BaseActivity {

	// 数据加载Loading
	private DialogLoading dialogs = null;
	//返回按钮
	private ImageButton top_back_btn = null;
	//绑定按钮
	private Button bind_btn=null;
	private TextView top_title_tv;
	private Button top_control_btn;
	private TextView bind_toast_tv1;
	private TextView bind_toast_tv2;
	private TextView bind_agreement_tv=null;
	private EditText bind_number_et=null;
	private LinearLayout agreement_linear=null;
	private CheckBox bind_agreement_cb=null;
	/**
	 * Mode flag: "1" means bound, anything else unbound. The caller must supply it, because it is
	 * dereferenced with equals without a null check. It is flipped in place after a successful
	 * request.
	 */
	private String isBindSZT=null;
	/**
	 * Number of the card that is already bound; in unbind mode it is sent as the target instead of
	 * the field text.
	 */
	private String cardNo=null;
	@Override
	public void initView() {
		this.setContentView(R.layout.bind_szt);
		dialogs = new DialogLoading(this, R.style.dialog);
		isBindSZT=this.getIntent().getStringExtra("isBindSZT");
		cardNo=this.getIntent().getStringExtra("sztCardNo");
		top_title_tv=(TextView) findViewById(R.id.top_title_tv);
		top_back_btn=(ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn=(Button) findViewById(R.id.top_control_btn);
		bind_btn=(Button) findViewById(R.id.bind_btn);
		bind_agreement_cb=(CheckBox) findViewById(R.id.bind_agreement_cb);
		bind_toast_tv1=(TextView) findViewById(R.id.bind_toast_tv1);
		bind_toast_tv2=(TextView) findViewById(R.id.bind_toast_tv2);
		bind_agreement_tv=(TextView) findViewById(R.id.bind_agreement_tv);
		agreement_linear=(LinearLayout)findViewById(R.id.agreement_linear);
		bind_number_et=(EditText) findViewById(R.id.bind_number_et);
		top_control_btn.setVisibility(View.GONE);
		// Bound mode locks the field on the stored number, shows the second hint and hides the
		// agreement row; the unbound branch reverses each of these settings.
		if (isBindSZT.equals("1")){
			top_title_tv.setText("我的深圳通卡");
			bind_number_et.setEnabled(false);
			bind_btn.setText("解绑");
			bind_number_et.setText(cardNo);
			bind_toast_tv1.setVisibility(View.GONE);
			bind_toast_tv2.setVisibility(View.VISIBLE);
			agreement_linear.setVisibility(View.GONE);
		}else {
			top_title_tv.setText("绑定深圳通卡");
			bind_number_et.setEnabled(true);
			bind_btn.setText("绑定");
			bind_toast_tv1.setVisibility(View.VISIBLE);
			bind_toast_tv2.setVisibility(View.GONE);
			agreement_linear.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		bind_btn.setOnClickListener(this);
		bind_agreement_tv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_btn:
			// Example: "12345678" has 8 characters and is rejected. The same length test applies
			// in unbind mode to the prefilled cardNo.
			if (StringUtil.isNullOrEmpty(bind_number_et.getText().toString())||(bind_number_et.getText().toString().length()<9)){
				Tools.showToast(BindSztActivity.this,"请输入不少于9位数的卡号");
			}else {
			// The checkbox is checked in both modes even though its row is hidden when a card is
			// bound, so unbinding proceeds only if the box is ticked.
			if (bind_agreement_cb.isChecked()){
				if (isBindSZT.equals("1")){
					//解绑深圳通
					showUndBindDialog();
				}else {
					//绑定深圳通卡
					RequestBindServer();
				}
			}else {
				Tools.showToast(BindSztActivity.this,"请阅读并同意《绑定深圳通卡使用协议》");
			}
			}
			break;
		case R.id.bind_agreement_tv:
				Intent agreement_type=new Intent(BindSztActivity.this,WebViewActivity.class);
				// Opens WebViewActivity with type 5 to show the binding agreement.
				agreement_type.putExtra("type",5);
				openActivity(agreement_type);
			break;
			case R.id.top_back_btn:
				ExitActivity();
		break;
		}
	}
	/**
	 * 请求获取绑定深圳通
	 */
	RequestCallBack<String> balanceCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The loading dialog is dismissed before parsing, so a parse exception caught below
			// leaves no dialog on screen and shows the user no message.
			dialogs.dismiss();
			if (responseInfo!=null){
				String result= responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(
							BindSztActivity.this, result, BizBaseBean.class);
					// Only rs_result 1 counts as success; any other value leaves the mode and
					// screen unchanged here. Example: in bound mode ("1") a success sets isBindSZT
					// to "0" and returns it with the locked field's number as sztCardNo.
					if (base.getRs_result()==1){
						if (isBindSZT.equals("1")){
							isBindSZT="0";
							Tools.showToast(BindSztActivity.this,"解绑成功");
						}else {
							isBindSZT="1";
							Tools.showToast(BindSztActivity.this,"绑定成功");
						}
						Intent bindSZT=new Intent();
						bindSZT.putExtra("isBindSZT",isBindSZT);
						bindSZT.putExtra("sztCardNo",bind_number_et.getText().toString());
						BindSztActivity.this.setResult(RESULT_OK,bindSZT);
						ExitActivity();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The flag has not been flipped at this point, so the failure toast names the action
			// that was attempted.
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
			if (isBindSZT.equals("1")){
				Tools.showToast(BindSztActivity.this,"解绑失败");
			}else {
				Tools.showToast(BindSztActivity.this,"绑定失败");
			}
		}
	};
	/**
	 * 请求获取绑定深圳通卡
	 */
	private void RequestBindServer() {
		// A DataException from sending is only logged, and the user sees no message.
		RQBean_BaseData entity = paraTypeServer();
		try {
			SendRequest.getSubmitRequest(BindSztActivity.this,
					entity, balanceCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建解绑与绑定请求实体对象
	 */
	private RQBean_BaseData paraTypeServer() {
		RQBean_BaseData bean = new RQBean_BaseData();
		// Service BM20006 serves both actions: opType "2" unbinds the stored cardNo and "1" binds
		// the number typed into the field.
		bean.setServiceNo("BM20006");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (isBindSZT.equals("1")){
			bean.setOpType("2");
			bean.setCardNo(cardNo);
		}else {
			bean.setOpType("1");
			bean.setCardNo(bind_number_et.getText().toString());
		}
		// Without a session key the request is still built and sent, only without that field.
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}

	private void showUndBindDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View exitView = inflater.inflate(R.layout.exit_sys_layout, null);
		TextView tv_exit_content = (TextView) exitView
				.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		TextView tv_complete = (TextView) exitView
				.findViewById(R.id.tv_complete);
		tv_exit_content.setText("是否确定解绑深圳通?");
		// The ids and labels are swapped: tv_cancle is labelled as commit and starts the request,
		// while tv_complete is labelled cancel and only closes the dialog.
		tv_complete.setText(getResources().getString(R.string.cancel));
		tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
		tv_cancle.setText(getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(getResources().getColor(R.color.read));
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		// Back presses and outside touches cannot close the dialog, so the user must choose one of
		// its two buttons.
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RequestBindServer();
			}
		});
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
