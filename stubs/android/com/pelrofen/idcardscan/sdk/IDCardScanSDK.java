// Stand-in for the card-scan SDK's IDCardScanSDK (a device behind a licence): the licence
// check always refuses, so initIDCardScan answers the licence error code and nothing is
// loaded or recognised.
package com.pelrofen.idcardscan.sdk;

import android.content.Context;

public class IDCardScanSDK {

    /** 授权失败（本替身只有这一种结果） */
    public static final int ERROR_LICENCE = -10;

    public int initIDCardScan(Context context, String appKey) {
        return ERROR_LICENCE;
    }

    public void release() {
    }
}
