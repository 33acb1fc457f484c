// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi, which no registry here serves).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    private WXAPIFactory() {}

    /** checkSignature is kept only: the stand-in checks no signature. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }
}
