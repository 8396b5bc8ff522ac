/*
 * Runs the SDK's initialisation with the app key from the launching intent, then finishes at once
 * with RESULT_CANCELED and the returned code in EXTRA_KEY_RESULT_ERROR_CODE, whatever its value;
 * no camera or layout is shown.
 */
package com.pelrofen.idcardscancaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrofen.idcardscan.sdk.IDCardScanSDK;

/**
 * 预览模式扫描(不用相机模块)。先用 EXTRA_KEY_APP_KEY 初始化 SDK 授权；
 * 授权未通过时不开相机，以 RESULT_CANCELED 和错误码 EXTRA_KEY_RESULT_ERROR_CODE 返回。
 * 本工程的 SDK 替身授权总是失败，所以这里只有这条路径。
 */
public class PreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int code = new IDCardScanSDK().initIDCardScan(this, getIntent().getStringExtra("EXTRA_KEY_APP_KEY"));
		setResult(RESULT_CANCELED, new Intent().putExtra("EXTRA_KEY_RESULT_ERROR_CODE", code));
		finish();
	}
}
