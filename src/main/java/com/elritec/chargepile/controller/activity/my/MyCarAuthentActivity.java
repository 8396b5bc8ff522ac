/*
 * Runs a vehicle-licence verification screen. On resume it fetches any vehicle record already on
 * the server (service BM0035); when that record has an engine number, it fills the form, enables
 * the fields and may list the items that failed review. Scanning a licence through the card-scan
 * activity fills the same fields from the returned ResultData and keeps the path of the scanned
 * image. The next button repeats the fetch until isSuccess is set. After that, a form whose fields
 * are enabled and pass checkInfo either goes straight to IdCardUploadActivity or, if it was
 * edited, asks for confirmation and submits. Submission uploads a scanned image first (BM0034),
 * then sends the form with the returned image URL (BC0004); on success it opens
 * IdCardUploadActivity and finishes.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.pelrofen.vlcardscansdk.ResultData;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息认证界面逻辑
 * 
 */
public class MyCarAuthentActivity extends BaseActivity{
	
	private ImageButton top_back_btn = null ;     // 顶部返回按钮控件
	private Button car_next_btn = null ;         // 提交信息下一步按钮
	private TextView top_title_tv = null ;        // 顶部标题
	private Button top_control_btn ;           // toolbar右边按钮
	private EditText car_name_tv ;             // 姓名
	private EditText car_address_tv ;          // 地址	
	private EditText car_number_tv ;           // 车牌号码
	private EditText car_date_tv ;             // 发证日期
	private EditText car_type_tv ;             // 车辆类型
	private EditText car_nature_tv ;           // 使用性质
	private EditText car_brand_tv ;            // 品牌型号	
	private EditText car_code_tv ;             // 车辆识别代码
	private EditText car_engine_tv ;           // 发动机号
	private EditText car_rDate_tv ;            // 注册日期	
	private EditText car_remark_tv = null ;    // 备注提示信息
	private ImageView car_camera_iv ;          // 车辆行驶证
	
	/**
	 * Shown by every callback's onStart and dismissed in its onSuccess and onFailure.
	 */
	private DialogLoading dialogs = null ;     // 等待窗口
	/**
	 * Local path of the last scanned licence image; while it is null, submission skips the upload
	 * step.
	 */
	private String drivingLicenceImg ;         // 本地行驶证图片路径
	/**
	 * Server-side licence image URL sent with the form. It comes from the fetched record's
	 * drivingLicenceImg or from the first comma-separated part of the upload response.
	 */
	private String drivingLicenceImgUrl = null ;
	/**
	 * bizResponse of the last successful fetch. It stays null if the fetch returned a non-empty
	 * errorCode, and errorField is then passed on as an empty string.
	 */
	private JSONObject dJson = null ;          // 车辆信息
	/**
	 * Collects the labels of fields that failed review; dialog type 2 shows it as its message.
	 */
	private String errorStr = "";
	/**
	 * Passed through unchanged from the incoming intent to IdCardUploadActivity.
	 */
	private String peoplePic = null ;          // 真实身份照片
	/**
	 * Set once a fetch reply parses without a JSONException, whether or not a record existed.
	 * Until then the next button and onResume re-request the record instead of submitting.
	 */
	private boolean isSuccess = false;
	/**
	 * Set by any text change in the form, so the next button confirms and resubmits instead of
	 * moving on. Cleared after a fetched record fills the form, so server values alone do not
	 * count as an edit.
	 */
	private boolean isEdit = false ;
	
	/**
	 * 实例化控件，对数据进行初始化
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_mycar_authent) ;
		
		peoplePic = this.getIntent().getStringExtra("peoplePic") ;
		
		top_title_tv = (TextView)findViewById(R.id.top_title_tv) ;
		top_back_btn = (ImageButton)findViewById(R.id.top_back_btn) ;
		car_next_btn = (Button)findViewById(R.id.car_next_btn) ;
		
		top_control_btn = (Button)findViewById(R.id.top_control_btn) ;
		car_name_tv = (EditText)findViewById(R.id.car_name_tv) ;
		car_address_tv = (EditText)findViewById(R.id.car_address_tv) ;
		car_number_tv = (EditText)findViewById(R.id.car_number_tv) ;
		car_date_tv = (EditText)findViewById(R.id.car_date_tv) ;
	    car_type_tv = (EditText)findViewById(R.id.car_type_tv) ;
	    car_nature_tv = (EditText)findViewById(R.id.car_nature_tv) ;
	    car_brand_tv = (EditText)findViewById(R.id.car_brand_tv) ;
	    car_code_tv = (EditText)findViewById(R.id.car_code_tv) ;
	    car_engine_tv = (EditText)findViewById(R.id.car_engine_tv) ;
	    car_rDate_tv = (EditText)findViewById(R.id.car_rDate_tv) ;		
		car_remark_tv = (EditText)findViewById(R.id.car_remark_tv) ;
		
		car_camera_iv = (ImageView)findViewById(R.id.car_camera_iv) ;
		
		top_title_tv.setText("车辆认证") ;
		
		top_control_btn.setText("") ;
		Tools.setButtonDrawable(this, top_control_btn, R.drawable.scan_help_icon);
        
		dialogs = new DialogLoading(this);
		
		// One watcher is shared by every form field; only onTextChanged acts, marking the form as
		// edited.
		TextWatcher tWatcher = new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			     isEdit = true ;
			}
			
		};

		car_name_tv.addTextChangedListener(tWatcher);
		car_address_tv.addTextChangedListener(tWatcher);
		car_number_tv.addTextChangedListener(tWatcher);
		car_date_tv.addTextChangedListener(tWatcher);
		car_type_tv.addTextChangedListener(tWatcher);
		car_nature_tv.addTextChangedListener(tWatcher);
		car_brand_tv.addTextChangedListener(tWatcher);
		car_code_tv.addTextChangedListener(tWatcher);
		car_engine_tv.addTextChangedListener(tWatcher);
		car_rDate_tv.addTextChangedListener(tWatcher);
		car_remark_tv.addTextChangedListener(tWatcher);
		
		// The watcher is already attached at this point, so filling the name from the intent fires
		// it and isEdit starts out true.
		car_name_tv.setText(this.getIntent().getStringExtra("name"));
	}
	
	/**
	 * 控件绑定点击事件监听
	 */
	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this) ;
		car_next_btn.setOnClickListener(this) ;
		car_camera_iv.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
	}
	
	@Override
	public void initAdapter() {
		
	}
	
	/**
	 * 控件的点击事件监听回调函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回按钮，弹出退出确认框
		case R.id.top_back_btn:
			ExitActivity();
			break;
		/**
		 * 点击下一步按钮，校验车辆信息<br/>
		 * 跳转到身份证上传页面
		 */
		case R.id.car_next_btn:
			// Until the record fetch has succeeded, the button only re-requests it.
			if (!isSuccess) {
				RequestCarAuthentInfo();
			} else {
				// This code enables the fields only in setEditTextEnabled, which runs after a scan
				// or after a fetched record with an engine number. A disabled address field
				// therefore means no licence data has been loaded yet.
				if (car_address_tv.isEnabled()) {
					// 判断信息是否符合要求
					if (checkInfo()) {
						// An edited form goes through the confirmation dialog, whose confirm
						// button submits. An untouched form moves on without resubmitting.
						if (isEdit) {
							showDelDialog(0);
						} else {
							try {
								Intent cIntent = new Intent(this,
										IdCardUploadActivity.class);
								cIntent.putExtra("peoplePic", peoplePic);
								// With no fetched record, an empty errorField is sent so the next
								// screen always receives the extra.
								if (dJson != null) {
									cIntent.putExtra("errorField",
											dJson.getString("errorField"));
								} else {
									cIntent.putExtra("errorField", "");
								}

								openActivity(cIntent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Runs even when reading errorField threw, so the screen closes in
							// either case.
							finish();
						}
					}
				} else {
					Tools.showToast(this, "请点击图片扫描行驶证");
				}
			}
			break;
		case R.id.top_control_btn:
			Intent zIntent = new Intent(this, CarbonIntegralHelpActivity.class);
			openActivity(zIntent);
			break;
		case R.id.car_camera_iv: // 扫描行驶证
			// onActivityResult ignores the request code and reacts to any RESULT_OK.
			openActivityForResult(new Intent(this, com.pelrofen.vlcardscansdkcaller.MainActivity.class), 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Submission entry point, called from the confirmation dialog. With no scanned image it
	 * submits the form directly, reusing drivingLicenceImgUrl from the fetched record. With one,
	 * it uploads the file first and uploadSubmitCallBack then submits the form.
	 */
	private void RequestUploadAuthentImg(){
		if(drivingLicenceImg == null){
			RequestAuthentServer() ;  
		}else{
			CardManger bean = new CardManger() ;
			bean.setServiceNo("BM0034") ;                      // 服务编号
			bean.setCharset("utf-8") ;                         // 编码格式
			bean.setVersion("V1.0.0") ;                        // 版本号
			// The session key is added only when a logged-in user has one; otherwise the request
			// is sent without it.
			if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
				bean.setSessionKey(SysApplication.user.getSessionKey());             // 访问令牌
			}	
			bean.setCardImg2File(new File(drivingLicenceImg)) ;	    
		    try {
				SendRequest.getIdCardFileSubmitRequest(this, bean, uploadSubmitCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 上传成功的行驶证图片路径服务器地址
	 * 提交个人信息
	 */
	
	private void RequestAuthentServer(){
		// Builds the BC0004 request from the raw, untrimmed text of every field plus the server
		// image URL; submitCallBack handles the reply.
		CardManger bean = new CardManger() ;
		bean.setServiceNo("BC0004") ;                // 服务编号
		bean.setCharset("utf-8") ;                         // 编码格式
		bean.setVersion("V1.0.0") ;                        // 版本号
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			bean.setSessionKey(SysApplication.user.getSessionKey());             // 访问令牌
		}
		bean.setDrivingLicenceImg(drivingLicenceImgUrl);
		
		bean.setName(car_name_tv.getText().toString());
		bean.setAddress(car_address_tv.getText().toString());
		bean.setCarNo(car_number_tv.getText().toString());
		bean.setCertificateDate(car_date_tv.getText().toString());
		bean.setCarType(car_type_tv.getText().toString());
		bean.setUseType(car_nature_tv.getText().toString());
		bean.setBrandNo(car_brand_tv.getText().toString());
		bean.setCarFrameNo(car_code_tv.getText().toString());
		bean.setEngine(car_engine_tv.getText().toString());
		bean.setRemark(car_remark_tv.getText().toString());
		bean.setRegisterDate(car_rDate_tv.getText().toString());
        try {
			SendRequest.getSubmitRequest(this, bean, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户的车辆信息
	 */
	private void RequestCarAuthentInfo() {
		// Asks for the current user's stored vehicle record; infoSubmitCallBack fills the form
		// from the reply.
		CardManger bean = new CardManger();
		bean.setServiceNo("BM0035"); // 服务编号
		bean.setCharset("utf-8"); // 编码格式
		bean.setVersion("V1.0.0"); // 版本号
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey()); // 访问令牌
		}

		try {
			SendRequest.getSubmitRequest(this, bean, infoSubmitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *检查提交的信息是否符合要求
	 */
	private boolean checkInfo() {
		// Checks fields in a fixed order, toasts only the first problem found, and returns true
		// only when every check passes; the remark is never checked. Both dates must have a
		// 4-digit year and 1-2 digit month and day separated by dashes. For example, 1900-1-1
		// passes while 1900/01/01 fails. Only the shape is checked, so 1900-13-40 is accepted.
		boolean isflag = false;
		Pattern _yearPattern1 = Pattern.compile("^[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}$");
		Matcher mCarMaher1;
		// 判断姓名
		if (car_name_tv.getText().toString().trim().equals("")) {
			Tools.showToast(this, "请输入姓名");
		} else if (car_address_tv.getText().toString().trim().equals("")) {
			Tools.showToast(this, "请输入地址");
		} else if (car_number_tv.getText().toString().trim().equals("")) {
			Tools.showToast(this, "请输入车牌号码");
		} else {
			// Unlike the text fields, the date text is not trimmed, so leading or trailing spaces
			// make it fail.
			mCarMaher1 = _yearPattern1.matcher(car_date_tv.getText().toString());
			if (!mCarMaher1.matches()) {
				Tools.showToast(this, "请输入正确的发证日期,如[1900-01-01]");
			} else if (car_type_tv.getText().toString().trim().equals("")) {
				Tools.showToast(this, "请输入车辆类型");
			} else if (car_nature_tv.getText().toString().trim().equals("")) {
				Tools.showToast(this, "请输入使用性质");
			} else if (car_brand_tv.getText().toString().trim().equals("")) {
				Tools.showToast(this, "请输入品牌型号");
			} else if (car_code_tv.getText().toString().trim().equals("")) {
				Tools.showToast(this, "请输入车辆识别代码");
			} else if (car_engine_tv.getText().toString().trim().equals("")) {
				Tools.showToast(this, "请输入发动机号");
			} else {
				mCarMaher1 = _yearPattern1.matcher(car_rDate_tv.getText()
						.toString());
				if (!mCarMaher1.matches()) {
					Tools.showToast(this, "请输入正确的注册日期,如[1900-01-01]");
				} else {
					isflag = true;
				}
			}
		}
		return isflag;
	}
	
	/**
	 * 设置Edittext可编辑
	 */
	private void setEditTextEnabled(){
        // The name field is left unchanged here; every other form field, including the remark,
        // becomes editable.
        car_address_tv.setEnabled(true);
        car_number_tv.setEnabled(true);
		car_date_tv.setEnabled(true);
		car_type_tv.setEnabled(true);
		car_nature_tv.setEnabled(true);
		car_brand_tv.setEnabled(true);
		car_code_tv.setEnabled(true);
		car_engine_tv.setEnabled(true);
		car_rDate_tv.setEnabled(true);
		car_remark_tv.setEnabled(true);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// 行驶证扫描结果：图片路径和识别出的各项填入表单
		if (resultCode == RESULT_OK) {
			// This path becomes the upload source for the next submission, replacing the fetched
			// image URL once the upload returns.
			drivingLicenceImg = data.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
			ResultData rd = (ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
			car_name_tv.setText(rd.getOwner());
			car_address_tv.setText(rd.getAddress());
			car_number_tv.setText(rd.getPlateNo());
			car_date_tv.setText(rd.getIssueDate());
			car_type_tv.setText(rd.getModel());
			car_nature_tv.setText(rd.getUseCharacter());
			car_brand_tv.setText(rd.getType());
			car_code_tv.setText(rd.getVin());
			car_engine_tv.setText(rd.getEngineNo());
			car_rDate_tv.setText(rd.getRegisterDate());
			setEditTextEnabled();
		}
	}
	
	/** 
	 * 弹出对话框,显示提示信息，可用于退出当前页面
	 * @param type 对话框类型：0提交前核对信息,1退出确认,2审核未通过提示
	 */
	private void showDelDialog(final int type){
		
		  // The same layout serves all three dialog types; only the texts, colours and the
		  // visibility of the second button differ.
		  View exitView = LayoutInflater.from(this).inflate(R.layout.exit_sys_layout, null);
		  TextView tv_exit_content = (TextView)exitView.findViewById(R.id.tv_update_content);
		  
		  TextView tv_cancle = (TextView)exitView.findViewById(R.id.tv_cancle);
		  TextView tv_complete = (TextView)exitView.findViewById(R.id.tv_complete);
		  
		  // 提交前核对信息的提示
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
		  }else if(type == 2){  // 审核未通过提示
			  tv_exit_content.setText(errorStr);
			  tv_cancle.setText("我知道了");
			  tv_complete.setVisibility(View.GONE);
			  tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
		  }
		  
		  // The dialog cannot be dismissed by back or by touching outside, so the user must press
		  // one of its buttons.
		  final Dialog dialog = new Dialog(this,R.style.loading_dialog);
		  dialog.setContentView(exitView);
		  dialog.setCanceledOnTouchOutside(false);
		  dialog.setCancelable(false);
		  dialog.show();
		  
		  // This button confirms for type 0 (submit) and type 1 (leave the screen), and only
		  // acknowledges for type 2.
		  tv_cancle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// 确认提交
				if(type == 0){
					RequestUploadAuthentImg() ;  
				}else if(type == 1){   // 确认退出
					finish();
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}else if(type == 2){   // 关闭提示
					dialog.dismiss();
				}
			}  
		  });
		  
		  // The second button only closes the dialog; for type 0 this returns the user to editing
		  // without submitting.
		  tv_complete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
				  
			  });
	}
	
	/**
	 * 物理按键返回时指向
	 */
	@Override
	public void ExitActivity(){
		// Leaving always asks for confirmation through dialog type 1.
		showDelDialog(1);
	}
	
	/**
	 * 拦截返回键按钮事件
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		// Back opens the exit confirmation.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			ExitActivity();
		}
		// Returns false for every key.
		return false;
	}
	
	/**
	 * 提交行驶证图片到服务器回调
	 */
	RequestCallBack<String> uploadSubmitCallBack = new RequestCallBack<String>() {
        
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		// Takes the text before the first comma of the reply as the server image URL, then submits
		// the form. An empty reply only shows a toast and nothing is submitted.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss() ;
			if(responseInfo != null){
				String resultStr = responseInfo.result.toString();
				if((resultStr != null) && !resultStr.equals("")){
					String tmpStrs[] = resultStr.split(",") ;  // 返回的路径
					drivingLicenceImgUrl = tmpStrs[0];
					RequestAuthentServer() ;        // 提交个人信息
				}else{
					Tools.showToast(MyCarAuthentActivity.this, "认证提交失败，请重新提交");
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss() ;
			Tools.showToast(MyCarAuthentActivity.this, getResources().getString(R.string.request_error_title));
		}
	};
	
	/**
	 * 提交车辆认证信息回调内部类
	 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show() ;
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		// HandlerResp turns the reply into a BaseResult. Only rs_result 1 moves on to
		// IdCardUploadActivity; any other value leaves the screen as it is. Any exception,
		// including a missing errorField in dJson, is only logged.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss() ;
			if(responseInfo != null){
				String rs = responseInfo.result.toString() ;
				BaseResult result = null ;
				try {
					result = HttpResponUtils.HandlerResp(MyCarAuthentActivity.this, rs,CarBean.class) ;
					if(result.getRs_result() == 1){
  						Tools.showToast(MyCarAuthentActivity.this, "车辆认证提交成功");
  						
  						Intent cIntent = new Intent(MyCarAuthentActivity.this,IdCardUploadActivity.class);
  						cIntent.putExtra("peoplePic", peoplePic) ;
  						if(dJson != null)
							cIntent.putExtra("errorField", dJson.getString("errorField"));
						else
							cIntent.putExtra("errorField", "");
						
  						openActivity(cIntent) ;
  						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(MyCarAuthentActivity.this, "车辆认证提交失败，请重新操作");
		}
	};
	
	/**
	 * 获取车辆认证信息回调
	 */
	RequestCallBack<String> infoSubmitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		// Parses the reply as JSON and, when a record exists, loads it into the form and builds
		// the review-failure message.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String rs = responseInfo.result.toString();
				try {
					JSONObject resultJson = new JSONObject(rs);
					// An empty errorCode means the fetch succeeded. Any other value leaves the
					// form untouched, but the fetch is still marked as done below.
					if (resultJson.getString("errorCode").equals("")) {
						dJson = resultJson.getJSONObject("bizResponse");
						
						// 如果发动机号不为空，设置已有的车辆信息
						if (!StringUtil.isNullOrEmpty(dJson
								.getString("engine"))) {
							car_address_tv.setText(dJson.getString("address"));
							car_number_tv.setText(dJson.getString("carNo"));
							car_date_tv.setText(dJson
									.getString("certificateDate"));
							car_type_tv
									.setText(dJson.getString("carType"));
							car_nature_tv.setText(dJson
									.getString("useType"));
							car_brand_tv.setText(dJson.getString("brandNo"));
							car_engine_tv.setText(dJson
									.getString("engine"));
							car_remark_tv.setText(dJson.getString("remark"));
							car_code_tv.setText(dJson.getString("carFrameNo"));
							car_rDate_tv.setText(dJson
									.getString("registerDate"));
							String errorField = dJson.getString("errorField");
							// Review status 3 with a non-empty errorField builds the failure
							// message. Each known code found anywhere in errorField appends its
							// label followed by a list separator. For example, a value containing
							// CAR_NUM and CAR_VIN adds the plate label and then the VIN label.
							if ("3".equals(dJson.getString("audiStatus"))
									&& !StringUtil
											.isNullOrEmpty(errorField)) {
								if (errorField.indexOf("CAR_NUM") != -1) {
									errorStr = errorStr + "车牌号、";
								}
								if (errorField.indexOf("BRAND_TYPE") != -1) {
									errorStr = errorStr + "品牌型号、";
								}
								if (errorField.indexOf("CAR_VIN") != -1) {
									errorStr = errorStr + "识别代码、";
								}
								if (errorField.indexOf("CAR_TYPE") != -1) {
									errorStr = errorStr + "车辆类型、";
								}
								if (errorField.indexOf("XSZ_VALID_DATE") != -1) {
									errorStr = errorStr + "注册日期、";
								}
								if (errorField.indexOf("XSZ_PICTURE") != -1) {
									errorStr = errorStr + "行驶证图片(重新扫描行驶证获取)、";
								}
								// Cuts the trailing separator after the last label and prefixes
								// the heading.
								if (!StringUtil.isNullOrEmpty(errorStr)) {
									errorStr = "以下信息项未通过："
											+ errorStr.substring(0,
													errorStr.length() - 1);
								}
								// When no known code matched, errorStr stays as it was and no
								// dialog is shown for an empty message.
								if (!StringUtil.isNullOrEmpty(errorStr)) {
									showDelDialog(2);
								}
							}
							// Kept so that a submission without a new scan sends the server's
							// existing image.
							drivingLicenceImgUrl = dJson.getString("drivingLicenceImg");
							setEditTextEnabled();
							// The setText calls above fired the watcher, so the flag is reset here
							// to treat the loaded record as unedited.
							isEdit = false ;
						}
					}
					
					// Reached after any parsed reply, so later next-button presses go to
					// validation instead of fetching again.
					isSuccess = true ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(MyCarAuthentActivity.this,
					getResources().getString(R.string.request_error_title));
		}

	};
	
	
	// 车辆信息尚未获取成功时重新请求
	@Override
	public void onResume(){
		// Retries the fetch each time the screen returns to the foreground until one reply has
		// been parsed.
		super.onResume();
		if (!isSuccess) {
			RequestCarAuthentInfo() ;
		}
		
	}
}
