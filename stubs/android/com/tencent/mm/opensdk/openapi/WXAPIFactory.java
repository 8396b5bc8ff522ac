// Stand-in for the WeChat pay SDK's WXAPIFactory (billing): its IWXAPI reports WeChat as not
// installed, registers nothing and sends nothing, so no payment can be made.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    /**
     * Both arguments are ignored; the WeChat SDK binds the returned API to appId.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public void sendReq(PayReq req) {
            }
        };
    }
}
