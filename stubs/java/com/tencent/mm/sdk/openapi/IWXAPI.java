// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi, which no registry here serves).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** True when the chat app is installed. */
    boolean registerApp(String appId);

    /** Hands the request to the chat app; true when an activity of it took it. */
    boolean sendReq(BaseReq req);

    /** Passes a request or response that the chat app sent back to the handler; false if the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
