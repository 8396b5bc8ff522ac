// Stand-in for the card-scan SDK's CheckAppKey (a licence check): the check always refuses.
// It answers failedUpdateUi with the licence error code at once; no key is checked or made and
// the SDK is never initialised.
package com.pelrofen.commonui;

import android.app.Activity;

import com.pelrofen.idcardscan.sdk.IDCardScanSDK;

public class CheckAppKey {

    public interface AppkeyCallBack {
        int initSdk(String appKey);

        void releaseSdk();

        void successUpdateUi(int result);

        void failedUpdateUi(int result);
    }

    public static void showCustomizeDialog(Activity activity, String onlineAppKey,
            String appKey, String appKey2, AppkeyCallBack callBack) {
        callBack.failedUpdateUi(IDCardScanSDK.ERROR_LICENCE);
    }
}
