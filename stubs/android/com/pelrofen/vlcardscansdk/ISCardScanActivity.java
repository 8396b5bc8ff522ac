// Stand-in for the card-scan SDK's vehicle-licence scanner screen (a camera device behind a
// licence): the licence check always refuses, so it finishes at once with RESULT_CANCELED and
// the licence error code in EXTRA_KEY_RESULT_ERROR_CODE; the camera and the native library
// VLCardScan are never used.
package com.pelrofen.vlcardscansdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ISCardScanActivity extends Activity {

    /** 授权失败 */
    public static final int ERROR_LICENCE = -10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("EXTRA_KEY_RESULT_ERROR_CODE", ERROR_LICENCE));
        finish();
    }
}
