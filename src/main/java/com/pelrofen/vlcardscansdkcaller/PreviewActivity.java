/*
 * Finishes as soon as it is created, returning RESULT_CANCELED with
 * ISCardScanActivity.ERROR_LICENCE under EXTRA_KEY_RESULT_ERROR_CODE; no initialisation, camera or
 * layout is involved.
 */
package com.pelrofen.vlcardscansdkcaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrofen.vlcardscansdk.ISCardScanActivity;

/**
 * 预览模式扫描(不用相机模块)。本工程的 SDK 替身授权总是失败，识别不可用：
 * 不开相机，以 RESULT_CANCELED 和授权错误码 EXTRA_KEY_RESULT_ERROR_CODE 返回，
 * 与 ISCardScanActivity 相同。
 */
public class PreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED, new Intent().putExtra("EXTRA_KEY_RESULT_ERROR_CODE", ISCardScanActivity.ERROR_LICENCE));
		finish();
	}
}
