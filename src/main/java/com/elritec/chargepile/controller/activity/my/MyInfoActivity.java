/*
 * Shows the signed-in member's profile (account name, nickname, avatar) and lets the member change
 * the avatar from the gallery or camera and the nickname through InputActivity. initAdapter asks
 * MyInfoBizHelper for the profile, and every reply comes back to mHandler as a message code; until
 * the profile reply (6011) arrives, isSuccess stays false and any click other than back only
 * repeats the request. A picked or shot picture is compressed and uploaded through
 * uploadInfoCallBack, whose returned address is kept in upurl and sent in an edit request with
 * isUpload set. The edit reply (6026) then either refreshes the avatar or, for a plain save,
 * closes the screen.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.activity.home.PopMenuActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RSBean_MyInfo;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.BitmapHelper;
import com.elritec.chargepile.utils.BitmapUtils;
import com.elritec.chargepile.utils.DisplayImageOptionsUtil;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.MyInfoBizHelper;
import com.elritec.chargepile.widget.CircleImageView;
import com.elritec.chargepile.widget.DialogLoading;

import java.io.File;

public class MyInfoActivity extends BaseActivity {
    private PopMenuActivity			popMenu = null;
    private final int				GET_PIC = 1001;
    private TextView				edit_myinfo_nick;
    private RelativeLayout			info_head_relative = null;
    private TextView				top_title_tv = null;
    private ImageButton				top_back_btn = null;
    private Button					top_control_btn = null;
    private Button					info_save_btn;
    private MyInfoBizHelper			bizHelper = null;

    private CircleImageView			iv_myinfo_head	= null;
    private TextView				tv_myinfo_acc = null;

    private DialogLoading			dialogs = null;
	private RSBean_MyInfo			myinfobean;
	/**
	 * Request codes for the gallery, the camera and InputActivity; onActivityResult tells the
	 * three results apart by them.
	 */
	private final int               IMAGE_OPEN = 1;
	private final int               IMAGE_CEMARE = 2;
	private final int               EDIT_INFO = 3;  //编辑昵称InputActivity的请求码
	/**
	 * The camera writes its full-size picture to this name in the external storage root, and the
	 * camera branch of onActivityResult reads it back from there; setPhotoType spells the same
	 * name as a literal, so both must change together.
	 */
	private static final String FAULT_IMAGE_NAME = "fault_image.jpg";
	private String					pathImage = null;
	private Bitmap          		cemareBt = null;
    //上传后的头像地址
    private String                  upurl = "";
    private Boolean 		isChanged = false;
    /**
     * True from a successful upload until the next 6026 reply, so that reply refreshes the avatar
     * instead of closing the screen.
     */
    private boolean					isUpload;
    /**
     * Stays false until the profile reply arrives; onClick uses it to turn clicks into a retry of
     * the profile request.
     */
    private boolean 				isSuccess = false;
    private String m_provincename;
    private String m_cityname;
    private String m_districtname;
    private String m_provinceCode;
    private String m_cityCode;
    private String m_districtCode;
    private String m_sex;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myinfo);
		popMenu = new PopMenuActivity();
		top_title_tv = (TextView)findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton)findViewById(R.id.top_back_btn);
		top_control_btn = (Button)findViewById(R.id.top_control_btn);
		info_save_btn = (Button)findViewById(R.id.info_save_btn);
		info_head_relative = (RelativeLayout)findViewById(R.id.info_head_relative);
		top_title_tv.setText(getString(R.string.myinfo_title));
		top_control_btn.setVisibility(View.GONE);
		
		
		iv_myinfo_head = (CircleImageView)findViewById(R.id.iv_myinfo_head);
		tv_myinfo_acc = (TextView)findViewById(R.id.tv_myinfo_acc);
		edit_myinfo_nick = (TextView)findViewById(R.id.edit_myinfo_nick);
		// Replies of the helper's requests arrive on mHandler, so the handler must exist before
		// this line runs.
		bizHelper = new MyInfoBizHelper(this,mHandler,true);
		dialogs = new DialogLoading(this);
	}

	@Override
	public void initAdapter() {
		// The reply comes back as message 6011, which fills the fields and sets isSuccess.
		bizHelper.myInfoReq();
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		info_save_btn.setOnClickListener(this);
		info_head_relative.setOnClickListener(this);
		edit_myinfo_nick.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 信息尚未加载成功时，除返回外的点击都重新请求信息
		if(isSuccess == false && v.getId() != R.id.top_back_btn){
			// Retry instead of acting, because saving before the profile has loaded would send
			// fields that were never filled.
			bizHelper.myInfoReq();
		}else{
			Intent mIntent = null;
			switch (v.getId()) {
			case R.id.top_back_btn:
	            ExitActivity();
				break;
			case R.id.info_head_relative:
				// mHandler maps the popup's reply 1001 to the camera and 1002 to the gallery.
				popMenu.popSelectPhoto(this,0,info_head_relative,mHandler);
				break;
			case R.id.edit_myinfo_nick:
				mIntent = new Intent(this,InputActivity.class);
				// Type 0 marks a nickname edit; onActivityResult reads the type back and acts only
				// on 0.
				mIntent.putExtra("type", 0);
				mIntent.putExtra("value", edit_myinfo_nick.getText().toString());
				openActivityForResult(mIntent, EDIT_INFO);
				break;
			case R.id.info_save_btn:
				// Saves with the loading dialog; the 6026 reply then closes the screen because
				// isUpload is false.
				progressSave(true);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Overrides dispatchMessage, so every message is handled here directly rather than through
	 * handleMessage.
	 */
	private Handler mHandler = new Handler(){
		@SuppressWarnings("static-access")
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				setPhotoType(1);
				break;
			case 1002:
				setPhotoType(0);
				break;
			// Profile reply: the account name comes from the logged-in user, the nickname and
			// avatar from the reply; isSuccess is set even when the object is not a profile bean,
			// so clicks stop retrying.
			case 6011:
				if(msg.obj instanceof RSBean_MyInfo){
					myinfobean = (RSBean_MyInfo)msg.obj;
					tv_myinfo_acc.setText(SysApplication.user.getMemberName());
					edit_myinfo_nick.setText(myinfobean.getNickname());
					BitmapUtils.loadpic(myinfobean.getHeadUrl(),iv_myinfo_head,DisplayImageOptionsUtil.getdefaultFaceOptions());
				}
                isSuccess = true;
				break;
                // A string object is taken as a new avatar address and shown at once.
                case 6025:
                    if(msg.obj instanceof String){
                        upurl = (String)msg.obj;
                        BitmapUtils.loadpic(upurl,iv_myinfo_head,DisplayImageOptionsUtil.getdefaultFaceOptions());
                        isChanged = true;
                    }
                    break;
                // Reply to an edit request: after an upload it clears isUpload and reloads the
                // avatar from upurl, otherwise it closes the screen; either way the profile is
                // marked for reload elsewhere.
                case 6026:
                    if(isUpload ==true){
                        isUpload = false;
                        BitmapUtils.loadpic(upurl,iv_myinfo_head,DisplayImageOptionsUtil.getdefaultFaceOptions());
                    }else {
                        ExitActivity();
                    }
                    SysApplication.allowReloadmyinfo = true;
                    break;
			default:
				break;
			}
		}
		
	};
	
	public void setPhotoType(int which)
	{
		 switch (which)
		 {
		 case 0:
            Intent intentFromGallery = null;
            // Below API 19 a generic image chooser is used; from 19 on the pick goes straight to
            // the external images of MediaStore.
            if (Build.VERSION.SDK_INT < 19) {
                intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                intentFromGallery.setType("image/*"); // 设置文件类型
            } else {
                intentFromGallery = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        	openActivityForResult(intentFromGallery, IMAGE_OPEN);
            break;
		 case 1:
           Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
 		   // 判断存储卡是否可以用，可用进行存储
 		   if(Tools.hasSdcard())
 		   {  
 				// Without an SD card no output file is set, and the camera branch of
 				// onActivityResult also checks for the card, so nothing is uploaded in that case.
 				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
 						Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
             					"fault_image.jpg")));
 		   }  			
 		   openActivityForResult(intentFromCapture, IMAGE_CEMARE);
         	break;
         default:
         	break;
		 }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
            //获取图片路径
			pathImage = Tools.getFilePath(this, data.getData());
			// An empty path ends the flow silently, with no message to the user.
			if(!StringUtil.isNullOrEmpty(pathImage)) {
                //压缩后上传
                File uploadfile = BitmapHelper.compressImageFromFile(pathImage);
                // A null result of the compression skips the upload.
                if(uploadfile!=null) {
                    uploadHeadPhoto(uploadfile);
                }
            }
		}else if (resultCode == RESULT_OK && requestCode == IMAGE_CEMARE) {
	        if(Tools.hasSdcard())  
	        {  
                // Rebuilt from the same place the camera intent was told to write to.
                String shotPath = Environment.getExternalStorageDirectory() + "/" + FAULT_IMAGE_NAME;
				if(!StringUtil.isNullOrEmpty(shotPath)){
                    File uploadfile = BitmapHelper.compressImageFromFile(shotPath);
                    if(uploadfile!=null) {
                        uploadHeadPhoto(uploadfile);
                    }
				}
	        }
		}else if (resultCode == RESULT_OK && requestCode == EDIT_INFO) {
            // Missing type gives -1, which matches no case and is ignored.
            int type = data.getIntExtra("type",-1);
            switch (type){
                case 0:
                    edit_myinfo_nick.setText(data.getStringExtra("value"));
                    SysApplication.allowReloadmyinfo = true;
                    // Saves at once without the dialog; since isUpload is false, the 6026 reply
                    // closes the screen.
                    progressSave(false);
                    break;
            }
        }
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release and goes through ExitActivity.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ExitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Builds an edit request from the current nickname and sex; the avatar address and the
	 * location fields are set only when non-empty, so empty values are left off the request.
	 */
	private void progressSave(boolean isShowDialog) {
		RSBean_MyInfo bean = new RSBean_MyInfo();
        if(!StringUtil.isNullOrEmpty(upurl)) {
            bean.setHeadUrl(upurl);
        }
		bean.setNickname(edit_myinfo_nick.getText().toString());
        bean.setSex(m_sex);
        if(!StringUtil.isNullOrEmpty(m_provinceCode)){
            bean.setProvinceCode(m_provinceCode);
        }
        if(!StringUtil.isNullOrEmpty(m_cityCode)){
            bean.setCityCode(m_cityCode);
        }
        if(!StringUtil.isNullOrEmpty(m_districtCode)){
            bean.setDistrictCode(m_districtCode);
        }
        if(!StringUtil.isNullOrEmpty(m_provincename)){
            bean.setProvinceName(m_provincename);
        }
        if(!StringUtil.isNullOrEmpty(m_cityname)){
            bean.setCityName(m_cityname);
        }
        if(!StringUtil.isNullOrEmpty(m_districtname)){
            bean.setDistrictName(m_districtname);
        }
		bizHelper.editmyInfoReq(bean,isShowDialog);
	}
	
	@SuppressWarnings("deprecation")
	private void uploadHeadPhoto(File uFile) {
		RSBean_MyInfo entity = new RSBean_MyInfo();
		entity.setServiceNo("BM0016");
		entity.setCharset("utf-8");
		entity.setVersion("V1.0.0");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null) {
			entity.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getFileSubmitRequest(this, entity, uFile,
					uploadInfoCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog shown in onStart is dismissed on both success and failure.
	 */
	RequestCallBack<String> uploadInfoCallBack = new RequestCallBack<String>() {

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
				// The reply text is taken as the uploaded avatar's address.
				String result = responseInfo.result.toString();
				if (!StringUtil.isNullOrEmpty(result)) {
                    upurl = result;
					isUpload = true;
                    RSBean_MyInfo item = new RSBean_MyInfo();
                    item.setHeadUrl(result);
                    // Sends an edit request with only the new avatar address; its 6026 reply, with
                    // isUpload now true, reloads the avatar.
                    bizHelper.editmyInfoReq(item,true);
				} else {
					// An empty reply is reported as a request error; a null response shows
					// nothing.
					Tools.showToast(MyInfoActivity.this,getResources().getString(R.string.request_error_title));
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(MyInfoActivity.this,getResources().getString(R.string.request_error_title));
		}
	};


		
    /**
     * Copies the label's text into the edit box only when non-empty, so an empty label keeps the
     * box's current text, then makes the box visible, focused and fully selected.
     */
    @SuppressLint("NewApi") private void focusEdit(EditText editwidget,TextView tvwidget)
    {
    	if(!StringUtil.isNullOrEmpty(tvwidget.getText().toString()) )
    	{
    		editwidget.setText(tvwidget.getText().toString());
    	}
    	editwidget.setFocusable(true);
    	editwidget.setFocusableInTouchMode(true);
    	editwidget.requestFocus();
    	editwidget.requestFocusFromTouch();
    	editwidget.setSelectAllOnFocus(true);
    	editwidget.setVisibility(View.VISIBLE);
    }
    
	
}
