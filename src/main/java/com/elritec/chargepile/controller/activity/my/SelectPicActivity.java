/*
 * Presents a full-window chooser that gets a picture from the camera or the gallery and returns
 * its file path. The buttons hand the work to PhotoManager, and the reply comes back in
 * onActivityResult, where request code 10 means the gallery and 11 means the camera. In both cases
 * the chosen File's absolute path goes under "picPath" with result code 10 and the screen closes.
 * Cancel closes with no result.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.utils.PhotoManager;

import java.io.File;

/**
 * 选择图片（拍照或相册）
 * 
 */
public class SelectPicActivity extends BaseActivity {
	private Button btn_takePhoto, btn_gallery, btn_cancel;
	private int screenWidth,screenHeight;
	private Dialog dialog1;
	private String path;
	private PhotoManager manager;
	
	@Override
	public void onClick(View arg0) {


		switch(arg0.getId()){
		case R.id.btn_takePhoto:
			// The camera reply is handled below under request code 11, and the gallery reply under
			// request code 10.
			manager.photograph();
			break;
		case R.id.btn_gallery:
			manager.pickPhoto();
			break;
		case R.id.btn_cancel:
			finish();
			break;
			
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.select_pic_dialog);
		this.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);//全屏显示
		btn_takePhoto = (Button) findViewById(R.id.btn_takePhoto);
		btn_gallery = (Button) findViewById(R.id.btn_gallery);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		// The manager is created here and used by both onClick and onActivityResult, so it must
		// exist before any button is pressed.
		manager = new PhotoManager(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);       //将当前窗口的一些信息放在DisplayMetrics类中
		screenHeight = metric.heightPixels;   //获得屏幕的高
		screenWidth = metric.widthPixels;     //获得屏幕的宽

	}



	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {

		btn_takePhoto.setOnClickListener(this);
		btn_gallery.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode = "+requestCode);
		File selctedPhoto;
		try {
			// 10：相册选择，11：拍照
			if (requestCode == 10 && resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// The manager turns the gallery Uri into a File. A null result sets no result and
				// leaves the screen open.
				selctedPhoto = manager.selectPhoto(uri);
				if (null!=selctedPhoto) {
					Intent mdata = new Intent();
					mdata.putExtra("picPath", selctedPhoto.getAbsolutePath());
					// Both sources return result code 10, so the caller tells them apart only by
					// the path, not by the code.
					this.setResult(10, mdata);	
	                finish();
				}
			}else if(requestCode == 11 && resultCode == RESULT_OK){
				// For the camera, the file comes from the manager and not from the reply intent.
				File picturePath = manager.takePhoto();
				Log.i("test", "xxxxxx="+picturePath.getAbsolutePath());
				if (null!=picturePath) {
					Intent mdata = new Intent();
					mdata.putExtra("picPath", picturePath.getAbsolutePath());
					this.setResult(10, mdata);	
	                finish();
				}
			}
		} catch (Exception e) {
			// Any failure while resolving the picture is printed and swallowed. The screen then
			// stays open without a result.
			e.printStackTrace();
		}
		// Runs for every request code, whether or not a picture was handled above.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
