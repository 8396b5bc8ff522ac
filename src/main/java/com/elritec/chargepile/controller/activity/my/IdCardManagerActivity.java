/*
 * Drives a two-sided identity-card verification screen: one panel holds the card front's details
 * (name, sex, nation, birth date, address, number) and the other holds the back's (issuing
 * authority, validity date), with slide animations between them. On resume, and on every click
 * until a reply arrives, it loads the user's earlier submission, fills the fields and lists
 * rejected items in a dialog. Scanning a side through the external scanner activity stores local
 * image paths and enables that side's fields. Submitting goes through a confirmation dialog,
 * uploads any new images, reads back their URLs and then posts the form. The shared flags
 * isSuccess and isEdit steer this flow across the callbacks and click handlers.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.CarBean;
import com.elritec.chargepile.model.bean.CardManger;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.common.widgets.AsyncImageView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardManagerActivity extends BaseActivity{

	private ImageButton top_back_btn = null;
	private Button top_control_btn;
	private Button c_next_btn = null;
	private LinearLayout c_cardZ_linear,c_cardF_linear = null;
	private ImageView c_camera_iv,c_camera2_iv = null;
	private AsyncImageView c_photo_iv = null;
	
	private TextView top_title_tv = null;
	private EditText 
	c_name_tv,
	c_sex_tv,
	c_nation_tv,
	c_birth_tv,
	c_address_tv,
	c_cardNumber_tv,
	c_qfjg_tv,
	c_yxq_tv;
	
	/**
	 * Slide animations for switching panels: 1 and 2 move the front out and the back in, 3 and 4
	 * do the reverse. All four are cancelled in onDestroy.
	 */
	private Animation animation1;
	private Animation animation2;
	private Animation animation3;
	private Animation animation4 = null;
	
	private DialogLoading dialogs = null;
	
	/**
	 * The plain paths are local files from the scanner result. The Url fields hold server URLs,
	 * either loaded from the earlier submission or returned by the image upload, and only the URLs
	 * go into the final submission.
	 */
	private String avatar_path = null;
	private String avatar_pathUrl = null;
	private String cardImg1,cardImg2;
	private String cardImg1Url,cardImg2Url;
	/**
	 * The server's earlier submission (bizResponse). Its peoplePic value is passed to the next
	 * screen, or an empty string is passed when nothing was loaded.
	 */
	private JSONObject dJson = null;
	/**
	 * Collects the labels of rejected items for the type-2 dialog; it is only appended to here,
	 * never reset.
	 */
	private String errorStr = "";
	
	/**
	 * isSuccess becomes true once the info reply parses, and it unlocks normal click handling.
	 * isEdit marks changes from typing or scanning and decides whether leaving or moving on asks
	 * for confirmation first.
	 */
	private boolean isSuccess = false,isEdit = false;

	@Override
	public void initView() {
		setContentView(R.layout.activity_id_card_manager);
		

		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		
		c_next_btn = (Button) findViewById(R.id.c_next_btn);
		c_camera_iv = (ImageView) findViewById(R.id.c_camera_iv);
		c_photo_iv = (AsyncImageView) findViewById(R.id.c_photo_iv);
		c_camera2_iv = (ImageView) findViewById(R.id.c_camera2_iv);
		
		c_name_tv = (EditText) findViewById(R.id.c_name_tv);
		c_sex_tv = (EditText) findViewById(R.id.c_sex_tv);
		c_nation_tv = (EditText) findViewById(R.id.c_nation_tv);
		c_birth_tv = (EditText) findViewById(R.id.c_birth_tv);
		c_address_tv = (EditText) findViewById(R.id.c_address_tv);
		c_cardNumber_tv = (EditText) findViewById(R.id.c_cardNumber_tv);
		c_qfjg_tv= (EditText) findViewById(R.id.c_qfjg_tv);
		c_yxq_tv= (EditText) findViewById(R.id.c_yxq_tv);
		c_cardZ_linear= (LinearLayout) findViewById(R.id.c_cardZ_linear);
		c_cardF_linear= (LinearLayout) findViewById(R.id.c_cardF_linear);
		
		// A keystroke in any of the eight fields marks the form as edited. The setText calls that
		// fill in loaded data fire it too, so the info callback clears isEdit afterwards.
		TextWatcher textWatcher = new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				isEdit = true;
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		};
		c_name_tv.addTextChangedListener(textWatcher);
		c_sex_tv.addTextChangedListener(textWatcher);
		c_nation_tv.addTextChangedListener(textWatcher);
		c_birth_tv.addTextChangedListener(textWatcher);
		c_address_tv.addTextChangedListener(textWatcher);
		c_cardNumber_tv.addTextChangedListener(textWatcher);
		c_qfjg_tv.addTextChangedListener(textWatcher);
		c_yxq_tv.addTextChangedListener(textWatcher);
		// Placeholder drawable for the portrait until the loaded submission supplies a head URL.
		c_photo_iv.picId = R.drawable.img_identity_default;
		c_photo_iv.setUrl("-1");
		top_title_tv.setText("身份认证");
		top_control_btn.setText("");
		Tools.setButtonDrawable(this, top_control_btn, R.drawable.scan_help_icon);
		
		top_back_btn.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
		c_camera_iv.setOnClickListener(this);
		c_photo_iv.setOnClickListener(this);
		c_next_btn.setOnClickListener(this);
		c_camera2_iv.setOnClickListener(this);
		
		animation1 = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
    	animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
    	animation3 = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
    	animation4 = AnimationUtils.loadAnimation(this,R.anim.slide_left_out);
    	
    	dialogs = new DialogLoading(this);
	}
	
	@Override
	public void onClick(View v) {
		// Until the earlier submission has loaded, a click only retries that request and is
		// otherwise ignored.
		if(!isSuccess){
			RequestAuthentInfo();
			return;
		}
		
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.top_control_btn:
			Intent zIntent = new Intent(this,CarbonIntegralHelpActivity.class);
			openActivity(zIntent);
			break;
		case R.id.c_next_btn:
			
			//判断是否拍摄照片
			if(!c_name_tv.isEnabled() && c_cardZ_linear.getVisibility() == View.VISIBLE){
				Tools.showToast(this, "请点击图片扫描身份证正面");
				break;
			}
			
            // A disabled issuing-authority field is taken to mean the back has been neither
            // scanned nor loaded.
            if(!c_qfjg_tv.isEnabled() && c_cardF_linear.getVisibility() == View.VISIBLE){
            	Tools.showToast(this, "请点击图片扫描身份证反面");
            	break;
			}
			
			// Only the panel currently shown is validated, so the front must pass before the back
			// panel can be reached.
			if(checkInfo()){
				
				// On the back panel the form is complete. With edits, confirmation dialog type 0
				// is shown, and its confirm button starts the upload and submission. Without edits
				// nothing is resent and the user goes straight on.
				if(c_cardF_linear.getVisibility() == View.VISIBLE){
					
					if(isEdit){
						showDelDialog(0);
						return;
					}
					
					// Passes the name and the stored peoplePic value to MyCarAuthentActivity, then
					// this screen finishes.
					try {
						Intent cIntent = new Intent(this,MyCarAuthentActivity.class);
						cIntent.putExtra("name", c_name_tv.getText().toString());
						if(dJson != null){
							cIntent.putExtra("peoplePic",dJson.getString("peoplePic") );
						}else{
							cIntent.putExtra("peoplePic", "");
						}
						openActivity(cIntent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					finish();
				}else{
					switchCard();
				}
			}
			
			break;
		case R.id.c_camera_iv:
		case R.id.c_photo_iv: // 扫描身份证正面
			// Request code 0 marks a front scan and 1 a back scan. onActivityResult passes the
			// same number to setEditTextEnabled as the group.
			openActivityForResult(new Intent(this, com.pelrofen.idcardscancaller.MainActivity.class), 0);
			break;
		case R.id.c_camera2_iv: // 扫描身份证反面
			openActivityForResult(new Intent(this, com.pelrofen.idcardscancaller.MainActivity.class), 1);
			break;
		}
	}
	
	private boolean checkInfo(){
		// Dates must be year-month-day with a four-digit year and a one- or two-digit month and
		// day. For example, "1990-1-5" and "1990-01-05" pass and "1990/01/05" fails; the month and
		// day ranges are not checked.
		Pattern p = Pattern.compile("^[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}$");
		if(c_cardZ_linear.getVisibility() == View.VISIBLE){
			if(c_name_tv.getText().toString().trim().equals("")){
				Tools.showToast(this,"请输入姓名");
				return false;
			}else if(c_sex_tv.getText().toString().trim().equals("")){
				Tools.showToast(this,"请输入性别");
				return false;
			}else if(c_nation_tv.getText().toString().trim().equals("")){
				Tools.showToast(this,"请输入民族");
				return false;
			}else{
				
				Matcher m = p.matcher(c_birth_tv.getText().toString());
				if(!m.matches()){
					Tools.showToast(this,"请输入正确的出生日期,如[1900-01-01]");
					return false;
				}
				
				if(c_address_tv.getText().toString().trim().equals("")){
					Tools.showToast(this,"请输入地址");
					return false;
				}else if(c_cardNumber_tv.getText().toString().length() != 18){
					Tools.showToast(this,"请输入18位数的身份证号码");
					return false;
				}
			}
		}else{			
			
			// On the back panel the issuing authority must not be blank, and the validity date
			// must match the same date pattern as the birth date.
			if(c_qfjg_tv.getText().toString().trim().equals("")){
				 Tools.showToast(this,"请输入签发机关");
				 return false;
			}else{
				Matcher m = p.matcher(c_yxq_tv.getText().toString());
				if(!m.matches()){
					Tools.showToast(this,"请输入正确的身份证有效期,如[1900-01-01]");
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 设置编辑框可否编辑
	 * @param group
	 * 1 - 反面
	 * 0 - 正面
	 */
	private void setEditTextEnabled(int group){
		
		if(group == 0){
			
			c_name_tv.setEnabled(true);
			c_sex_tv.setEnabled(true);
			c_nation_tv.setEnabled(true);
			c_birth_tv.setEnabled(true);
			c_address_tv.setEnabled(true);
			c_cardNumber_tv.setEnabled(true);
		}else if(group == 1){
			
			c_qfjg_tv.setEnabled(true);
			c_yxq_tv.setEnabled(true);
		}
	}
	
	/**
	 * Toggles between the two panels. Both animations start before the visibility change, so one
	 * panel slides out while the other slides in. The next button calls this from the front panel,
	 * and back calls it from the back panel.
	 */
	public void switchCard(){
		if(c_cardZ_linear.getVisibility() == View.VISIBLE){
			
			c_cardZ_linear.startAnimation(animation1);
			c_cardF_linear.startAnimation(animation2);
			
			
			c_cardZ_linear.setVisibility(View.GONE);
			c_cardF_linear.setVisibility(View.VISIBLE);
		}else{
			
			c_cardZ_linear.startAnimation(animation3);
            c_cardF_linear.startAnimation(animation4);
			
			c_cardZ_linear.setVisibility(View.VISIBLE);
			c_cardF_linear.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Handles the final form submission. Result code 1 shows a success toast and moves on to
	 * MyCarAuthentActivity; any other code, or an exception while reading the reply, leaves the
	 * user here with the loading dialog closed.
	 */
	RequestCallBack<String> submitCallBack =  new RequestCallBack<String>(){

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
			String result = "";
			if (responseInfo != null) {
				result = responseInfo.result.toString();
			} else {
				return;
			}
			
			try {
				BaseResult base = HttpResponUtils.HandlerResp(IdCardManagerActivity.this, result, CarBean.class);
				if(base.getRs_result() == 1){
					Tools.showToast(IdCardManagerActivity.this, "身份认证提交成功");
					
					Intent cIntent = new Intent(IdCardManagerActivity.this,MyCarAuthentActivity.class);
					cIntent.putExtra("name", c_name_tv.getText().toString());
					if(dJson != null){
						cIntent.putExtra("peoplePic",dJson.getString("peoplePic") );
					}else{
						cIntent.putExtra("peoplePic", "");
					}
					openActivity(cIntent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(IdCardManagerActivity.this, "身份认证提交失败，请重新操作");
		}
		
	};
	
	/**
	 * Builds the final submission from the current field text and the server-side image URLs. Any
	 * uploads must therefore have set cardImg1Url, cardImg2Url and avatar_pathUrl before this
	 * runs. The session key is added only when a logged-in user has one.
	 */
	private void RequestAuthentServer() {
		
		CardManger bean = new CardManger();
		bean.setServiceNo("BM0026");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}

		bean.setCardImg1(cardImg1Url);
		bean.setCardImg2(cardImg2Url);
		bean.setCardHeadUrl(avatar_pathUrl);
		bean.setRealName(c_name_tv.getText().toString());
		bean.setBirthday(c_birth_tv.getText().toString());
		bean.setExpiryDate(c_yxq_tv.getText().toString());
		bean.setAddress(c_address_tv.getText().toString());
		bean.setCardNo(c_cardNumber_tv.getText().toString());
		bean.setNation(c_nation_tv.getText().toString());
		bean.setSignOrg(c_qfjg_tv.getText().toString());
		// Sex is sent as "1" only for the exact text 男; anything else, including blank, is sent as
		// "2".
		if(c_sex_tv.getText().toString().equals("男")){
			bean.setSex("1");
		}else{
			bean.setSex("2");
		}
		try {
			SendRequest.getSubmitRequest(this,bean,submitCallBack);
		} catch (DataException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Handles loading the earlier submission and filling the form from it.
	 */
	RequestCallBack<String> infoSubmitCallBack =  new RequestCallBack<String>(){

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
			if(responseInfo != null ){
				
				String result = responseInfo.result.toString();
				try {
					JSONObject resultJson = new JSONObject(result);
					// Only an empty errorCode lets bizResponse be read, and fields are filled only
					// when a real name was stored.
					if(resultJson.getString("errorCode").equals("")){
						
						dJson = resultJson.getJSONObject("bizResponse");
						
						if(!StringUtil.isNullOrEmpty(dJson.getString("realName"))){
							c_name_tv.setText(dJson.getString("realName"));
							c_birth_tv.setText(dJson.getString("birthday"));
							c_address_tv.setText(dJson.getString("address"));
							c_cardNumber_tv.setText(dJson.getString("cardNo"));
							c_nation_tv.setText(dJson.getString("nation"));
							c_qfjg_tv.setText(dJson.getString("signOrg"));
							c_yxq_tv.setText(dJson.getString("expiryDate"));
							cardImg1Url = dJson.getString("cardImg1");
							cardImg2Url = dJson.getString("cardImg2");
							avatar_pathUrl = dJson.getString("cardHeadUrl");
							
							if(!StringUtil.isNullOrEmpty(avatar_pathUrl)){
								c_photo_iv.setUrl(Tools.connectUrl(avatar_pathUrl));
							}
							
							// This is the reverse of the submit mapping: "1" shows 男 and any other
							// value shows 女.
							if("1".equals(dJson.getString("sex"))){
								c_sex_tv.setText("男");
							}else{
								c_sex_tv.setText("女");
							}
							
							// Rejected items are listed only when audiStatus is "3" and errorField
							// is not empty. Each code found by substring search adds its label
							// plus a separator. For example, "REAL_NAME,ID_NUM" gives two labels;
							// the trailing separator is then cut off and a heading is prepended
							// before dialog type 2 shows the text.
							String errorField = dJson.getString("errorField");
							if("3".equals(dJson.getString("audiStatus")) 
									&& !StringUtil.isNullOrEmpty(errorField) ){
								
								if(errorField.indexOf("REAL_NAME") != -1){
									errorStr = errorStr + "姓名、";
								}
								
								if(errorField.indexOf("SEX") != -1){
									errorStr = errorStr + "性别、";
								}
								
								if(errorField.indexOf("ID_NUM") != -1){
									errorStr = errorStr + "身份证号、";
								}
								
								if(errorField.indexOf("ID_VALID_DATE") != -1){
									errorStr = errorStr + "身份证有效期、";
								}
								
								if(errorField.indexOf("ID_A_PICTURE") != -1){
									errorStr = errorStr + "身份证正面照(重新扫描身份证正面获取)、";
								}
								
								if(errorField.indexOf("ID_B_PICTURE") != -1){
									errorStr = errorStr + "身份证反面照(重新扫描身份证反面获取)、";
								}
								
								if(!StringUtil.isNullOrEmpty(errorStr)){
									errorStr = "以下信息项未通过："+errorStr.substring(0,errorStr.length()-1);
								}
								
								if(!StringUtil.isNullOrEmpty(errorStr)){
									showDelDialog(2);
								}
								
							}
							
							// Loaded data can be corrected without rescanning. isEdit is cleared
							// because the setText calls above fired the watcher.
							setEditTextEnabled(0);
							setEditTextEnabled(1);
							isEdit = false;
						}
					}
					
					// This is set after any reply that parses as JSON, even one with an error code
					// or no stored name. After that, the request is not repeated on resume or on
					// click.
					isSuccess = true;
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(IdCardManagerActivity.this, getResources().getString(R.string.request_error_title));
		}
		
	};

	/**
	 * Requests the user's earlier verification data using only the service header and session key;
	 * the reply goes to infoSubmitCallBack.
	 */
	private void RequestAuthentInfo() {
		
		CardManger bean = new CardManger();
		bean.setServiceNo("BM0034");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}

		try {
			SendRequest.getSubmitRequest(this,bean,infoSubmitCallBack);
		} catch (DataException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the upload reply as a comma-separated list of URLs, then chains on to
	 * RequestAuthentServer.
	 */
	RequestCallBack<String> uploadSubmitCallBack =  new RequestCallBack<String>(){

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
			if(responseInfo != null ){
				
				String result = responseInfo.result.toString();
				if (result != null && !result.equals("")) {
					// The list order follows what was uploaded: with a front scan it starts with
					// the portrait and then the front image, and a back image comes third. For
					// example, "p,f,b" sets all three URLs, while a back-only upload returning "b"
					// sets only cardImg2Url. URLs for images that were not uploaded keep their
					// loaded values.
					String[] urls = result.split(",");
					
					if(cardImg1 != null){
						avatar_pathUrl = urls[0];
						cardImg1Url = urls[1];
					}
					
					if(urls.length > 2){
						cardImg2Url = urls[2];
					}else if(urls.length == 1){
						cardImg2Url = urls[0];
					}
					
					RequestAuthentServer();
				}else {
					Tools.showToast(IdCardManagerActivity.this, "认证提交失败，请重新提交");
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(IdCardManagerActivity.this, getResources().getString(R.string.request_error_title));
		}
		
	};
	/**
	 * Uploads only newly scanned images. With no new scan it goes straight to the form submission
	 * and reuses the URLs loaded from the server.
	 */
	private void RequestUploadAuthentImg() {
		

		if(cardImg1 == null && cardImg2 == null ){
			RequestAuthentServer();
		}else{
			CardManger bean = new CardManger();
			bean.setServiceNo("BM0034");
			bean.setCharset("utf-8");
			bean.setVersion("V1.0.0");
			if (SysApplication.user != null
					&& SysApplication.user.getSessionKey() != null) {
				bean.setSessionKey(SysApplication.user.getSessionKey());
			}
			
			// A front scan sends both the card image and the portrait file, matching the two paths
			// taken from the front scanner result.
			if(cardImg1 != null){
				bean.setCardImg1File(new File(cardImg1));
				bean.setCardHeadUrlFile(new File(avatar_path));
			}
			
			if(cardImg2 != null){
				bean.setCardImg2File(new File(cardImg2));
			}
			
			try {
				SendRequest.getIdCardFileSubmitRequest(this,bean,uploadSubmitCallBack);
			} catch (DataException e) {

				e.printStackTrace();
			}			
		}
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描结果：正面取证件图和人像，反面取证件图；新图片须重新提交
		if (resultCode == RESULT_OK) {
			// Request code 0 is the front; any other code is treated as the back.
			if (requestCode == 0) {
				cardImg1 = data.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
				avatar_path = data.getStringExtra("EXTRA_KEY_RESULT_AVATAR");
			} else {
				cardImg2 = data.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
			}
			// Enables the scanned side's fields so the user can check and correct them.
			setEditTextEnabled(requestCode);
			isEdit = true;
		}
	}
	
	/**
	 * 编辑提醒
	 */
	private void showDelDialog(int type) {

		View exitView = LayoutInflater.from(this).inflate(
				R.layout.exit_sys_layout, null);
		TextView tv_exit_content = (TextView) exitView
				.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		TextView tv_complete = (TextView) exitView
				.findViewById(R.id.tv_complete);
		
		// Type 0 confirms submission and type 1 confirms leaving with unsaved edits. Type 2 shows
		// the rejected-items text from errorStr with a single acknowledge button.
		if(type == 0){
			tv_exit_content.setText("请认真核对信息，以免影响认证通过!");
			tv_complete.setText("修改");
			tv_complete.setTextColor(getResources().getColor(R.color.head_bg));
			
			tv_cancle.setText(getResources().getString(R.string.btn_commit));
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
		}else if(type == 1){
			tv_exit_content.setText("您确定退出当前操作？");
			tv_complete.setText(getResources().getString(R.string.cancel));
			tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
			
			tv_cancle.setText(getResources().getString(R.string.btn_commit));
			tv_cancle.setTextColor(getResources().getColor(R.color.read));
		}else if(type == 2){
			tv_exit_content.setText(errorStr);
			tv_cancle.setText("我知道了");
			tv_complete.setVisibility(View.GONE);
			
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
		}

		// The dialog cannot be dismissed by touching outside it or by pressing back, so one of its
		// buttons must be used.
		final Dialog dialog = new Dialog(this,
				R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		// tv_cancle is the action button: it submits for type 0, closes the screen for type 1 and
		// only dismisses for type 2. tv_complete always just dismisses.
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(type == 0){
					RequestUploadAuthentImg();
				}else if(type == 1){
					finish();
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				}			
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
	public void ExitActivity() {
		// Back from the back panel returns to the front panel instead of leaving. From the front
		// panel it leaves, asking first if there are edits.
		if(c_cardZ_linear.getVisibility() == View.GONE){
			switchCard();
		}else{
			if(isEdit){
				showDelDialog(1);
			}else{
				finish();
				this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			ExitActivity();
		}
		// Returns false, so the key-up event is not reported as consumed.
		return false;
	}
	
	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Retries loading the earlier submission on each resume until a reply has parsed, for
		// example after returning from the scanner.
		if(!isSuccess){
			RequestAuthentInfo();
		}
		
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// Cancels the four panel animations when the screen is destroyed.
		animation1.cancel();
		animation2.cancel();
		animation3.cancel();
		animation4.cancel();
	}

}
