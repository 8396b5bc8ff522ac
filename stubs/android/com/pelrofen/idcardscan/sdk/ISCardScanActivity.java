// Stand-in for the card-scan SDK's ID-card scanner screen (a camera device behind a licence):
// the licence check always refuses, so it finishes at once with RESULT_CANCELED and the
// licence error code in EXTRA_KEY_RESULT_ERROR_CODE; the camera is never opened.
package com.pelrofen.idcardscan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ISCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = new IDCardScanSDK().initIDCardScan(this, getIntent().getStringExtra("EXTRA_KEY_APP_KEY"));
        setResult(RESULT_CANCELED, new Intent().putExtra("EXTRA_KEY_RESULT_ERROR_CODE", code));
        finish();
    }
}
