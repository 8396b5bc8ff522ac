/*
 * A demo caller that starts the card scan screen as soon as it is created, and on a click starts
 * either the scan screen or PreviewActivity. It then passes the result back to whatever started
 * it. Every launch uses one request code, so onActivityResult handles both screens the same way.
 * On success it copies the image paths and the ResultData extra into a new result Intent and
 * finishes; on cancel it shows any error code and finishes.
 */
package com.pelrofen.vlcardscansdkcaller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.pelrofen.vlcardscansdk.ISCardScanActivity;
import com.pelrofen.vlcardscansdk.ResultData;

/**
 * 调用者Demo
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Every launch below uses this code; onActivityResult ignores results that carry any other
	 * request code.
	 */
	private static final int REQ_CODE_CAPTURE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = new Intent(this, ISCardScanActivity.class);
		intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", "/sdcard/vlcardscan/");// 图片保存目录
		intent.putExtra("EXTRA_KEY_COLOR_MATCH", Color.RED);// 彩色文字边框的颜色
		intent.putExtra("EXTRA_KEY_COLOR_NORMAL",
				Color.GREEN);// 单色文字边框的颜色
		intent.putExtra("EXTRA_KEY_APP_KEY",
				"YOUR_APP_KEY");// Appkey
		intent.putExtra("EXTRA_KEY_TIPS", "请将行驶证放在框内识别");// 提示行显示的内容

		startActivityForResult(intent, REQ_CODE_CAPTURE);
	}


	@Override
	public void onClick(View view) {
		// Only this button id opens the scan activity with its full set of style extras; any other
		// clicked view opens PreviewActivity with only the app key.
		if(view.getId() == R.id.btn_use_camare_module){
		Intent intent = new Intent(this, ISCardScanActivity.class);
		intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", "/sdcard/vlcardscan/");// 图片保存目录
		intent.putExtra("EXTRA_KEY_COLOR_MATCH", Color.RED);// 彩色文字边框的颜色
		intent.putExtra("EXTRA_KEY_COLOR_NORMAL",
				Color.GREEN);// 单色文字边框的颜色
		intent.putExtra("EXTRA_KEY_APP_KEY",
				"YOUR_APP_KEY");// Appkey
		intent.putExtra("EXTRA_KEY_TIPS", "请将行驶证放在框内识别");// 提示行显示的内容

		startActivityForResult(intent, REQ_CODE_CAPTURE);
		}else{
			Intent intent = new Intent(this, PreviewActivity.class);
			intent.putExtra("EXTRA_KEY_APP_KEY",
					"YOUR_APP_KEY");// Appkey
			startActivityForResult(intent, REQ_CODE_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if( resultCode == RESULT_OK &&  requestCode == REQ_CODE_CAPTURE) {
			String imgPath =
					data.getStringExtra("EXTRA_KEY_RESULT_IMAGE");//识别原图的路径
			String trmPath =
					data.getStringExtra("EXTRA_KEY_RESULT_AVATAR");//识别后截取图像的路径
			ResultData resultData =
					(ResultData)data.getSerializableExtra("EXTRA_KEY_RESULT");

			// 将识别结果返回给调用方
			Intent intent = new Intent();
			// Forwards the same extra keys the scan activity used, so this activity's own caller
			// reads the result just as if it had started the scanner directly.
			intent.putExtra("EXTRA_KEY_RESULT_IMAGE", imgPath);
			intent.putExtra("EXTRA_KEY_RESULT", resultData);
			intent.putExtra("EXTRA_KEY_RESULT_AVATAR", trmPath);
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
		else if(resultCode == RESULT_CANCELED && requestCode == REQ_CODE_CAPTURE){
			// A cancel with no data Intent, such as one from the back key, closes this activity
			// without a toast.
			if(data != null) {
				// Shows 0 when the cancel result carries no error code.
				int code = data.getIntExtra("EXTRA_KEY_RESULT_ERROR_CODE",
						0);
				Toast.makeText(this, "Error >>> " + code, Toast.LENGTH_SHORT)
						.show();
			}
			// Any result code other than OK or CANCELED matches neither branch and leaves this
			// activity open.
			this.finish();
		}
	}
}
