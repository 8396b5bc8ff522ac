// Stand-in for the WeChat pay SDK's IWXAPI (billing): the WeChat app interface.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean registerApp(String appId);

    void sendReq(PayReq req);
}
