/*
 * Shows the carbon account screen for the logged-in user. It asks UserInfoBizHelper for the user's
 * info, and the reply comes back to mHandler as message 6009 carrying a User. From that reply the
 * cpoint status sets both buttons through setAuthenStatus, shows the allowance when the account is
 * open, and on status "6" opens a dialog listing the rejected fields. The status field starts
 * null, and while it is null, onResume and every click except back send the request again instead
 * of acting. The static instance points at the live screen from initView until onDestroy.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.User;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.UserInfoBizHelper;

/***
 *	碳账户界面
 * */
@SuppressLint("NewApi")
public class CarbonIntegralDetailsActivity extends BaseActivity {
	/**
	 * Set at the end of initView and reset to null in onDestroy, so it is null whenever no details
	 * screen exists.
	 */
	public static CarbonIntegralDetailsActivity instance = null;
	private ImageButton top_back_btn = null;
	private Button top_control_btn, bind_btn;
	private TextView top_title_tv,t_tjf_tv;
	private UserInfoBizHelper biz = null;
	/**
	 * The last cpoint status from the server. Null means no reply has arrived yet, which makes
	 * onClick and onResume request the info again.
	 */
	private String status = null;
	/**
	 * Built by fieldInfo and read by showMyDialog(1). It is reset to empty at the start of each
	 * fieldInfo call.
	 */
	private String errorStr ="";

	@Override
	public void initView() {
		setContentView(R.layout.activity_carbonintegral_details);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		bind_btn = (Button) findViewById(R.id.bind_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		t_tjf_tv = (TextView) findViewById(R.id.t_tjf_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv.setText("碳账户");

		top_control_btn.setText("");
		// Users whose app type is not "1" see a greyed, unassigned button from the start.
		// setAuthenStatus later relabels it once the status arrives.
		if(!"1".equals(SysApplication.user.getAppType())){
			bind_btn.setBackgroundResource(R.drawable.code_not_available);
			bind_btn.setText("未分配");
		}
		// The helper reports back through mHandler, so every reply reaches this screen in
		// dispatchMessage.
		biz=new UserInfoBizHelper(this,mHandler);
		// 设置当前实例
		instance = this;

	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		bind_btn.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Until a status arrives, any click except back only re-sends the request. This also keeps
		// the status.equals call below from running while status is null.
		if(status==null&&v.getId()!=R.id.top_back_btn){
			biz.MyInfoReq(true);
		}else{
			switch (v.getId()) {
				case R.id.top_back_btn:
					ExitActivity();
					break;

				// Opens the help screen by default. With status "3" the button has become the bill
				// button, so it opens transaction records with type 1 instead.
				case R.id.top_control_btn:
					Intent zIntent = new Intent(this,CarbonIntegralHelpActivity.class);
					if(status.equals("3")){
						zIntent = new Intent(this,MyTransactionRecordsActivity.class);
						zIntent.putExtra("type", 1);
					}
					openActivity(zIntent);
					break;
				// Only app type "1" users whose account is not yet open (status other than "3")
				// reach the explain screen. Every other click here does nothing.
				case R.id.bind_btn:
					if("1".equals(SysApplication.user.getAppType())){
						if(!"3".equals(status)){
							Intent iIntent = new Intent(this,CarbonIntegralExplainActivity.class);
							openActivity(iIntent);
						}
					}
					break;
			}
		}
	}

	/**
	 * Stores the status and restyles both buttons. Status "3" disables the bind button and turns
	 * the top-right button into a text button; any other status shows the help icon there. For app
	 * type "1", statuses "0" and "4" keep the first look, "1", "2", "5" and "6" show a learn-more
	 * button, "3" shows the opened text, and other values leave the label as it is. For other app
	 * types, "3" reads assigned, and anything else reads unassigned with the button disabled.
	 */
	public void setAuthenStatus(String sValue){
		status=sValue;
        if("3".equals(status)){//碳账户开通
			bind_btn.setEnabled(false);
			bind_btn.setBackgroundResource(R.drawable.code_not_available);
			Tools.setButtonDrawable(this, top_control_btn, R.color.transparent);
			top_control_btn.setText("账单");
			top_control_btn.setTextColor(getResources().getColor(R.color.head_bg));
        }else{
			Tools.setButtonDrawable(this, top_control_btn,R.drawable.scan_help_icon);
		}
		if("1".equals(SysApplication.user.getAppType())){
			if("0".equals(status) || "4".equals(status)){
				// 按钮保持原样
			}else if("1".equals(status)||"2".equals(status) || "5".equals(status)){
				bind_btn.setText("了解详情");
				bind_btn.setBackgroundResource(R.drawable.register_submit_btn);
			}else if("6".equals(status)){
				bind_btn.setText("了解详情");
				bind_btn.setBackgroundResource(R.drawable.register_submit_btn);
			}else if("3".equals(status)){
				bind_btn.setText("已开通碳账户");
			}
		}else{
			if("3".equals(status)){//分配成功
				bind_btn.setText("已分配");
			}else{
				bind_btn.setText("未分配");
				bind_btn.setEnabled(false);
			}

		}
	}


	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				// Only what 6009 whose obj is a User changes the screen. Any other message or
				// payload is ignored.
				case 6009:// 成功
					if(msg.obj instanceof User){
						User info=(User)msg.obj;
						// The status is stored before it is applied, so later clicks act instead
						// of re-requesting.
						status=info.getCpointStatus();
						setAuthenStatus(status);
						if("6".equals(status)){
							// Status "6" means the review failed. The error field string is
							// scanned for field codes and shown in a dialog.
							fieldInfo(info.getErrorField());
						}
						if("3".equals(status)){
							// The allowance amount is only filled in once the account is open
							// (status "3").
							t_tjf_tv.setText("￥"+StringUtil.formatMoney(info.getAllowanceAmt()));
						}

					}
					break;
			}
		}
	};

	/**
	 * Builds a dialog from carbon_integral_layout. Type 0 shows the guide text and type 1 shows
	 * errorStr followed by a resubmit hint; both hide the cancel button, and any other type keeps
	 * the layout's own text. Tapping the code image opens ImgPreviewActivity with type 0 and
	 * leaves the dialog open.
	 */
	private void showMyDialog(int type) {
		View exitView = LayoutInflater.from(this).inflate(R.layout.carbon_integral_layout, null);
		TextView tv_title_content = (TextView) exitView.findViewById(R.id.tv_title_content);
		TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		ImageView code_iv = (ImageView) exitView.findViewById(R.id.code_iv);
		//type为0是认证指引
		if(type==0){
			tv_cancle.setVisibility(View.GONE);
			tv_title_content.setText("认证指引");
			tv_exit_content.setText("请关注微信公众号“碳账户”进行补贴申请，申请成功后即可使用“U享充电”APP享受充电补贴。");
			tv_complete.setText("我知道了");
			tv_complete.setTextColor(getResources().getColor(R.color.head_bg));
		}else if(type==1){//审核失败
			tv_cancle.setVisibility(View.GONE);
			tv_title_content.setText("认证失败");
			tv_exit_content.setText(errorStr+"\n\n请到“碳账户”公众号重新提交认证。");
			tv_complete.setText("我知道了");
			tv_complete.setTextColor(getResources().getColor(R.color.head_bg));
		}
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		// Back presses and outside touches cannot close the dialog, so tv_complete is the only way
		// to dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		tv_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		code_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent iIntent = new Intent(CarbonIntegralDetailsActivity.this,ImgPreviewActivity.class);
				iIntent.putExtra("type", 0);
				startActivity(iIntent);
			}
		});
	}

	/**
	 * Each field code found as a substring adds its label plus "、". The last character is then cut
	 * off and the list is wrapped. For example, "SEX,CAR_NUM" gives "性别、车牌号、", which becomes
	 * "以下信息项未通过：性别、车牌号。". The dialog is shown whether or not any code matched.
	 */
	private void fieldInfo(String errorField){
		errorStr ="";
        if(errorField.indexOf("REAL_NAME")!=-1){
			errorStr=errorStr+"姓名" + "、";
        }
        if(errorField.indexOf("SEX")!=-1){
			errorStr=errorStr+"性别" + "、";
        }
        if(errorField.indexOf("ID_NUM")!=-1){
			errorStr=errorStr+"身份证号" + "、";
        }
        if(errorField.indexOf("ID_VALID_DATE")!=-1){
			errorStr=errorStr+"身份证有效期" + "、";
        }
        if(errorField.indexOf("ID_A_PICTURE")!=-1){
			errorStr=errorStr+"身份证正面照(重新扫描身份证正面获取)"+  "、";
        }
        if(errorField.indexOf("ID_B_PICTURE")!=-1){
			errorStr=errorStr+"身份证反面照(重新扫描身份证反面获取)"+ "、";
        }
        if(errorField.indexOf("CAR_NUM")!=-1){
			errorStr=errorStr+"车牌号" + "、";
        }
        if(errorField.indexOf("BRAND_TYPE")!=-1){
			errorStr=errorStr+"品牌型号" + "、";
        }
        if(errorField.indexOf("CAR_VIN")!=-1){
			errorStr=errorStr+"识别代码" + "、";
        }
        if(errorField.indexOf("CAR_TYPE")!=-1){
			errorStr=errorStr+"车辆类型" + "、";
        }
        if(errorField.indexOf("XSZ_VALID_DATE")!=-1){
			errorStr=errorStr+"注册日期" + "、";
        }
        if(errorField.indexOf("XSZ_PICTURE")!=-1){
			errorStr=errorStr+"行驶证图片(重新扫描行驶证获取)" + "、";
        }
        if(errorField.indexOf("ID_C_PICTURE")!=-1){
			// This entry carries its "、" inside the text, so the final trim still removes exactly
			// one trailing separator.
			errorStr=errorStr+"手持照片审核未通过，请参考上传照片要求后，重新提交审核、" + "";
        }
		// When no code matched, errorStr stays empty and the dialog shows only the resubmit hint.
		if(!StringUtil.isNullOrEmpty(errorStr))
			errorStr="以下信息项未通过："+errorStr.substring(0,errorStr.length()-1)+"。";
		showMyDialog(1);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The info is fetched again only while no status is known. Once a status is stored,
		// returning to the screen does not refresh it.
		if(status==null){
			biz.MyInfoReq(true);
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 清空当前实例
		instance = null;
	}
}
