/*
 * Lets the user pick or shoot a photo of the ID card front and submit it for verification in two
 * server steps. A choice made in the pop-up menu arrives in mHandler, which opens the gallery or
 * the camera, and onActivityResult stores the picture in uploadfile and shows it. On submit, a new
 * file is sent first by UploadPhotoServer; its callback stores the returned path in peoplePic and
 * then calls RequestPhotoServer, which sends that path. If a path came in with the intent and no
 * new file was picked, only the second request is made. One shared dialog confirms the upload,
 * confirms leaving the screen and shows the notice for a rejected photo.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.activity.home.PopMenuActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.CarBean;
import com.elritec.chargepile.model.bean.CardManger;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.BitmapHelper;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.common.widgets.AsyncImageView;

import java.io.File;

/**
 * 类描述：个人认证——上传照片页面
 */
public class IdCardUploadActivity extends BaseActivity {
	
	private PopMenuActivity popMenu = null; // 弹出菜单类
	private ImageButton top_back_btn = null; // 返回按钮
	private ImageView u_sample_iv = null; // 上传图片样例
	private AsyncImageView u_upload_iv = null; // 正面图片
	private Button u_upload_btn = null, top_control_btn = null; // 上传按钮
	private Button u_next_btn = null; // 下一步按钮
	
	private TextView top_title_tv = null; // 标题
	private DialogLoading dialogs = null; // 对话框类
	
	/**
	 * Server path of the picture. It comes from the intent, is cleared when the earlier photo was
	 * rejected, and is replaced by the first entry of the file upload reply before the path
	 * request is sent.
	 */
	private String peoplePic = null;    // 身份证正面
	/**
	 * Read only in initView, where the text ID_C_PICTURE marks the earlier photo as rejected.
	 */
	private String errorField = null; // 上传失败标识
	
	/**
	 * Both request codes are checked in onActivityResult to tell a gallery result from a camera
	 * result.
	 */
	private final int IMAGE_OPEN = 0X1; // 图片打开RequestCode
	private final int IMAGE_CEMARE = 0X2; // 相机拍照RequestCode
	private String pathImage = null; // 选择图片路径
	/**
	 * The camera writes to this name in the external storage root, and onActivityResult reads the
	 * same path back, so both places must use the same name.
	 */
	private final static String FAULT_IMAGE_NAME = "fault_image.jpg"; // 照片文件名
	
	/**
	 * Non-null only after a new picture has been picked or shot. On submit it decides that the
	 * file must be uploaded before the path is sent.
	 */
	private File uploadfile = null; // 上传文件
	/**
	 * Bitmap shown in the preview; it is recycled in onDestroy.
	 */
	private Bitmap uBitmap = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_id_card_upload);
		peoplePic = getIntent().getStringExtra("peoplePic"); // 身份证正面
		errorField = getIntent().getStringExtra("errorField"); // 上传失败标识
		
		popMenu = new PopMenuActivity(); // 实例化操作弹出菜单类
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		u_upload_btn = (Button) findViewById(R.id.u_upload_btn);
		u_next_btn = (Button) findViewById(R.id.u_next_btn);
		u_upload_iv = (AsyncImageView) findViewById(R.id.u_upload_iv);
		u_sample_iv = (ImageView) findViewById(R.id.u_sample_iv);
		
		top_title_tv.setText("上传照片"); // 标题
		top_control_btn.setText("");
		Tools.setButtonDrawable(this, top_control_btn, R.drawable.scan_help_icon);
		
		dialogs = new DialogLoading(this); // 加载提示框
		top_back_btn.setOnClickListener(this);
		top_control_btn.setOnClickListener(this);
		u_next_btn.setOnClickListener(this);
		u_upload_btn.setOnClickListener(this);
		u_upload_iv.setOnClickListener(this);
		u_sample_iv.setOnClickListener(this);
		
		// 加载图片
		if(!StringUtil.isNullOrEmpty(errorField) && errorField.indexOf("ID_C_PICTURE") != -1) {
			// A rejected photo wins over a stored one: the notice dialog is shown and peoplePic is
			// cleared, so submitting needs a newly chosen picture.
			showDelDialog(2);
			peoplePic = null;
		} else if(!StringUtil.isNullOrEmpty(peoplePic)) {
			// Otherwise the stored picture is loaded from the URL built by Tools.connectUrl and
			// shown in place of the upload button.
			u_upload_btn.setVisibility(View.GONE);
			u_upload_iv.setVisibility(View.VISIBLE);
			u_upload_iv.setUrl(Tools.connectUrl(peoplePic));
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		case R.id.u_upload_btn: // 选择照片
			// Menu mode 0. The user's choice comes back to mHandler as message 1001 or 1002.
			popMenu.popSelectPhoto(IdCardUploadActivity.this, 0, u_upload_btn, mHandler);
			break;
		case R.id.u_upload_iv:
			//点击切换照片
			popMenu.popSelectPhoto(IdCardUploadActivity.this, 0, u_upload_iv, mHandler);
			break;
		case R.id.u_sample_iv: // 上传图片样例提示
			popMenu.popsamplePhoto(IdCardUploadActivity.this, u_sample_iv);
			break;
		case R.id.u_next_btn: // 提交
			// 判断是否选中图片
			if(uploadfile == null && StringUtil.isNullOrEmpty(peoplePic)) {
				Tools.showToast(IdCardUploadActivity.this, "请选择上传的图片");
				return;
			}
			
			// After the check above, this is true exactly when a new file was picked. For example,
			// a stored path with uploadfile null skips the dialog and resends only the path.
			if(StringUtil.isNullOrEmpty(peoplePic) || uploadfile != null) {
				showDelDialog(0);
				return;
			}
			// 上传服务器
			RequestPhotoServer();
			break;
			
		case R.id.top_control_btn:
			Intent zIntent = new Intent(this, CarbonIntegralHelpActivity.class);
			openActivity(zIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求服务器接口——上传图片地址
	 */
	private void RequestPhotoServer() {
		// The session key is attached only when a user with a key is present; otherwise the
		// request is sent without it.
		CardManger bean = new CardManger();
		bean.setServiceNo("BM20007");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		// peoplePic must be set by now, either from the intent or from uploadSubmitCallBack.
		bean.setPeoplePic(peoplePic);
		
		try {
			// A DataException is only printed, so the user sees no dialog or toast in that case.
			SendRequest.getSubmitRequest(IdCardUploadActivity.this, bean, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交回调通道（上传图片地址）
	 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {
		
		// The loading dialog stays up from the start of the request until success or failure
		// dismisses it.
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
					// The reply text is parsed by HttpResponUtils with CarBean as the target type.
					BaseResult base = HttpResponUtils.HandlerResp(IdCardUploadActivity.this, result,
							CarBean.class);
					// Only rs_result 1 counts as success. Any other value leaves the screen open
					// without a toast here, and parse errors are only printed.
					if (base.getRs_result() == 1) {
						Tools.showToast(IdCardUploadActivity.this, "照片上传成功，请等待审核结果");
						// Updates the status of the details screen through its static instance, if
						// it still exists, before this screen closes.
						if(CarbonIntegralDetailsActivity.instance !=null){
							CarbonIntegralDetailsActivity.instance.setAuthenStatus("5");
						}
						finish();
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(IdCardUploadActivity.this, "照片上传失败，请重新提交");
		}
	};
	
	/**
	 * 请求服务器接口——上传图片文件
	 */
	private void UploadPhotoServer() {
		CardManger bean = new CardManger();
		bean.setServiceNo("BM0034");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		// Uses the same session key rule as RequestPhotoServer, but sends the file itself through
		// a separate send method.
		bean.setCardImg2File(uploadfile);
		try {
			SendRequest.getIdCardFileSubmitRequest(IdCardUploadActivity.this, bean, uploadSubmitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交回调通道（上传图片文件）
	 */
	RequestCallBack<String> uploadSubmitCallBack = new RequestCallBack<String>() {
		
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
				
				// An empty reply is treated as a failed upload.
				if(result == null || result.equals("")){
					Tools.showToast(IdCardUploadActivity.this, "照片上传失败，请重新提交");
					return;
				}
				
				// The reply is a comma-separated list and only its first entry is kept. For
				// example, "a.jpg,b.jpg" gives peoplePic "a.jpg". The path request then follows
				// and shows its own loading dialog.
				String[] urls = result.split(",");
				peoplePic = urls[0];
				RequestPhotoServer();
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(IdCardUploadActivity.this, "照片上传失败，请重新提交");
		}
	};
	
	@SuppressWarnings("deprecation")
	private void showDelDialog(final int type) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View exitView = inflater.inflate(R.layout.exit_sys_layout, null);
		TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		final TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		final TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		if (type == 0) {
			tv_exit_content.setText("请认真核对信息，以免影响认证通过!");
			tv_complete.setText("修改");
			tv_complete.setTextColor(getResources().getColor(R.color.head_bg));
			tv_cancle.setText(getResources().getString(R.string.btn_commit));
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
		} else if(type == 1){
			tv_exit_content.setText("您确定退出当前操作？");
			tv_complete.setText(getResources().getString(R.string.cancel));
			tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
			tv_cancle.setText(getResources().getString(R.string.btn_commit));
			tv_cancle.setTextColor(getResources().getColor(R.color.read));
		} else if(type == 2){
			tv_exit_content.setText("照片审核未通过，请参考上传照片要求后，重新提交审核");
			tv_cancle.setText("我知道了");
			tv_complete.setVisibility(View.GONE);
			tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));
		}
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		// Neither a touch outside nor the back key closes it, so the user must press a button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming type 0 starts the file upload. Confirming type 1 finishes the screen
				// with the slide animation.
				if (type == 0) {
					UploadPhotoServer();
				} else if(type == 1){
					finish();
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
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
	
	/**
	 * Receives the choice from the photo pop-up: 1001 opens the camera and 1002 the gallery. Other
	 * codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1001: // 相机
				setPhotoType(1);
				break;
			case 1002: // 打开相册
				setPhotoType(0);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 打开图片事件 0--相册 1--相机
	 */
	public void setPhotoType(int which) {
		switch (which) {
		case 0: // 打开相册
			Intent intentFromGallery = null, intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			/* 开启Pictures画面Type设定为image */
			if (Build.VERSION.SDK_INT < 19) {
				intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
				intentFromGallery.setType("image/*"); // 选择图片
			} else {
				intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			/* 取得相片后返回本画面 */
			openActivityForResult(intentFromGallery, IMAGE_OPEN);
			break;
		case 1: // 相机
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The output file is passed only when external storage is present, and
			// onActivityResult reads it back only in that case.
			if (Tools.hasSdcard()) {
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FAULT_IMAGE_NAME)));
			}
			openActivityForResult(openCameraIntent, IMAGE_CEMARE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// For a gallery result, the content URI is turned into a file path through the DATA column
		// of the first cursor row. If the query returns null or the path is empty, nothing
		// changes.
		if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
			Uri uri = data.getData();
			Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
			// 查询选择图片
			if (cursor != null) {
				cursor.moveToFirst();
				pathImage = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				cursor.close();
				if (!StringUtil.isNullOrEmpty(pathImage)) {
					uploadfile = new File(pathImage);
					if(uploadfile !=null){
						uBitmap = Tools.loadBitmap(uploadfile.getPath());
						u_upload_iv.setImageBitmap(uBitmap);
						u_upload_iv.setVisibility(View.VISIBLE);
						u_upload_btn.setVisibility(View.GONE);
					}
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == IMAGE_CEMARE) {//上传拍照回来的数据
            //判断sdcard是否被挂载
            if (Tools.hasSdcard()) {
                //拍照后保存的图片路径
                String shotPath = Environment.getExternalStorageDirectory() + "/" + FAULT_IMAGE_NAME;
                if (!StringUtil.isNullOrEmpty(shotPath)) {
                	// The shot is compressed by BitmapHelper into the file that is uploaded later,
                	// and the preview replaces the upload button.
                	uploadfile = BitmapHelper.compressImageFromFile(shotPath);
                	uBitmap = Tools.loadBitmap(uploadfile.getPath());
                	u_upload_iv.setImageBitmap(uBitmap);
					u_upload_iv.setVisibility(View.VISIBLE);
					u_upload_btn.setVisibility(View.GONE);
                }
            }
		}
	}
	
	@Override
	public void initAdapter() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void ExitActivity() {
		// The back button and the back key both come here, so leaving always goes through the type
		// 1 confirmation.
		showDelDialog(1);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ExitActivity(); // 处理返回事件
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the preview bitmap when the screen is destroyed.
		if(uBitmap != null) {
			uBitmap.recycle();
		}
	}
}
