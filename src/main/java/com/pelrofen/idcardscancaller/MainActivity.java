/*
 * Starts the card-scanning camera screen and passes its result back to whatever started this
 * activity. When boolCheckAppKey is false, onCreate goes straight to the scanner and the activity
 * finishes as soon as the scanner returns. When it is true, a two-button layout is shown, and an
 * online app-key dialog runs with a callback that initializes, reports on and releases one
 * IDCardScanSDK instance. Each button clears the image folder and then starts either the scanner
 * or PreviewActivity with the same request code, so onActivityResult handles both results the same
 * way.
 */
package com.pelrofen.idcardscancaller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.pelrofen.commonui.CheckAppKey;
import com.pelrofen.commonui.CheckAppKey.AppkeyCallBack;
import com.pelrofen.idcardscan.sdk.CommonUtil;
import com.pelrofen.idcardscan.sdk.IDCardScanSDK;
import com.pelrofen.idcardscan.sdk.ISCardScanActivity;
import com.pelrofen.idcardscan.sdk.ResultData;

import java.io.File;

/**
 * @Description:主调用类
 */
public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Both launches use this request code, and onActivityResult ignores results that carry any
	 * other code.
	 */
	private static final int REQ_CODE_CAPTURE = 100;// 请求CODE
	/**
	 * The scanner is told to save its images here, and the folder is emptied before each scan
	 * started from a button.
	 */
	public static final String DIR_IMG_RESULT = "/sdcard/idcardscan/";// 本地调用时，图片保存目录

	public static final String EXTRA_KEY_RESULT_IS_ALL_TIME = "EXTRA_KEY_RESULT_IS_ALL_TIME";// Intent

	private static final String APPKEY_Online = "YOUR_ONLINE_APP_KEY";// 在线验证授权的appkey
	/**
	 * This static flag is shared by every instance and is read in two places: it picks the startup
	 * path in onCreate, and it decides whether onActivityResult closes the activity.
	 */
	public static boolean boolCheckAppKey = false;// 为false不使用在线验证授权，true使用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any setContentView call, so it comes ahead of
		// both branches.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!MainActivity.boolCheckAppKey) {
			useCamare();
		} else {
			setContentView(R.layout.main_activity);
			TextView mTextView = (TextView) findViewById(R.id.btn_use_camare_module);
			findViewById(R.id.btn_use_camare_module).setOnClickListener(this);
			findViewById(R.id.btn_not_use_camare_module).setOnClickListener(
					this);
			// The variable is final so the anonymous callback can capture it, and the same
			// instance is both initialized and released through that callback.
			final com.pelrofen.idcardscan.sdk.IDCardScanSDK mIDCardScanSDK = new IDCardScanSDK();
			// CheckAppKey decides when each callback method runs; this activity only supplies the
			// keys and the handlers.
			CheckAppKey.showCustomizeDialog(MainActivity.this,
					APPKEY_Online, "YOUR_APP_KEY", "YOUR_APP_KEY",
					new AppkeyCallBack() {

						@Override
						public void releaseSdk() {
							mIDCardScanSDK.release();
						}

						@Override
						public void failedUpdateUi(int result) {
							Toast.makeText(
									MainActivity.this,
									"授权失败->" + result + "\nMsg:"
											+ CommonUtil.commentMsg(result),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void successUpdateUi(int result) {
							Toast.makeText(
									MainActivity.this,
									"授权成功->" + result + "\nMsg:"
											+ CommonUtil.commentMsg(result),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public int initSdk(String AppKey) {
							return mIDCardScanSDK.initIDCardScan(
									MainActivity.this, AppKey);
						}
					});

		}
	}

	/**
	 * Puts the display and output options on the intent and starts the scanner for a result under
	 * REQ_CODE_CAPTURE.
	 */
	public void useCamare() {
		Intent mIntent = new Intent(MainActivity.this, ISCardScanActivity.class);

		mIntent.putExtra("EXTRA_KEY_SHOW_CLOSE", true);				//是否显示关闭按钮
		mIntent.putExtra("EXTRA_KEY_IMAGE_FOLDER", DIR_IMG_RESULT);	//图片保存目录
		mIntent.putExtra("EXTRA_KEY_COLOR_MATCH", Color.RED);			//检测成功矩形框颜色
		mIntent.putExtra("EXTRA_KEY_COLOR_NORMAL", Color.GREEN);		//检测矩形框颜色

		mIntent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_APP_KEY");		//APPKEY授权
		mIntent.putExtra("EXTRA_KEY_TIPS", "请将身份证放在框内识别");	//自定义提示语
		mIntent.putExtra("EXTRA_KEY_COMPLETECARD_IMAGE", 1);			//是否图片经过切边透视纠正
		startActivityForResult(mIntent, REQ_CODE_CAPTURE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// CommonUtil.deleteAll runs on the result folder before either launch, so files from an
		// earlier scan are cleared first.
		CommonUtil.deleteAll(new File(DIR_IMG_RESULT));
		// Any view other than the camera button, including the second button, leads to
		// PreviewActivity.
		if (id == R.id.btn_use_camare_module) {
			useCamare();
		} else {
			Intent mIntent = new Intent(MainActivity.this,
					PreviewActivity.class);
			mIntent.putExtra("EXTRA_KEY_APP_KEY",
					"YOUR_APP_KEY");
			// The preview path asks for 0 here, where the camera path passes 1.
			mIntent.putExtra("EXTRA_KEY_COMPLETECARD_IMAGE",
					0);
			startActivityForResult(mIntent, REQ_CODE_CAPTURE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The four scanner extras are copied onto a new intent and set as this activity's own
		// result for its caller.
		if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CAPTURE) {

			String path = data
					.getStringExtra("EXTRA_KEY_RESULT_IMAGE");//扫描后的切边图片路径
			String path_Img = data
					.getStringExtra("EXTRA_KEY_RESULT_AVATAR");//扫描后切边图像中的人像路径
			String path_ImageAndTime = data
					.getStringExtra("EXTRA_KEY_RESULT_IS_REGANDDECT_TIME");//识别和检测耗时
			ResultData mResultData = (ResultData) data
					.getSerializableExtra("EXTRA_KEY_RESULT");//结果

			// 将结果传回给调用方
			Intent intent = new Intent();
			intent.putExtra("EXTRA_KEY_RESULT_IMAGE", path);
			intent.putExtra(
					"EXTRA_KEY_RESULT_IS_REGANDDECT_TIME",
					path_ImageAndTime);
			intent.putExtra("EXTRA_KEY_RESULT_AVATAR",
					path_Img);
			intent.putExtra("EXTRA_KEY_RESULT", mResultData);
			setResult(RESULT_OK, intent);

			// In app-key mode the activity stays open so the user can scan again, and the result
			// set above is delivered only when the activity later finishes.
			if (!boolCheckAppKey) {
				finish();
			}
		} else if (resultCode == Activity.RESULT_CANCELED
				&& requestCode == REQ_CODE_CAPTURE) {
			// A cancel that carries no intent shows no toast, and a missing error extra is
			// reported as 0.
			if (data != null) {
				int error = data.getIntExtra(
						"EXTRA_KEY_RESULT_ERROR_CODE", 0);
				Toast.makeText(
						this,
						"Error:" + error + "\nMsg:"
								+ CommonUtil.commentMsg(error),
						Toast.LENGTH_SHORT).show();
			}
			if (!boolCheckAppKey) {
				finish();
			}
		}
	}

}
