// Part of the WeChat SDK stand-in (com.tencent.mm.sdk.openapi, which no registry here serves): talks to the
// chat app (package com.tencent.mm) by intents. The extras named below are this stand-in's own protocol.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class WXApi implements IWXAPI {
    static final String PACKAGE = "com.tencent.mm";
    static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND_MESSAGE";
    static final String KIND = "_wxapi_kind", APP_ID = "_wxapi_appid", CALLER = "_wxapi_caller_package",
            TRANSACTION = "_wxapi_transaction", ERR_CODE = "_wxapi_errcode", ERR_STR = "_wxapi_errstr",
            SCENE = "_wxapi_scene", TITLE = "_wxobject_title", DESCRIPTION = "_wxobject_description",
            THUMB = "_wxobject_thumbdata", WEBPAGE_URL = "_wxwebpageobject_url", IMAGE_DATA = "_wximageobject_data";

    private final Context context;
    private String appId;

    WXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    private boolean installed() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean registerApp(String id) {
        appId = id;
        return installed();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only message-sending requests are carried. Any other request the SDK can send, such as a
        // login request, gives false here.
        if (!(req instanceof SendMessageToWX.Req)) return false;
        SendMessageToWX.Req r = (SendMessageToWX.Req) req;
        WXMediaMessage m = r.message;
        if (m == null || (m.thumbData != null && m.thumbData.length > 32 * 1024)) return false;
        Intent i = new Intent(ACTION_SEND).setPackage(PACKAGE)
                .putExtra(KIND, "req").putExtra(APP_ID, appId).putExtra(CALLER, context.getPackageName())
                .putExtra(TRANSACTION, r.transaction).putExtra(SCENE, r.scene)
                .putExtra(TITLE, m.title).putExtra(DESCRIPTION, m.description).putExtra(THUMB, m.thumbData);
        // Only a web page's URL or an image's bytes go into the intent. The SDK also carries other
        // media kinds, which this stub sends without their content.
        if (m.mediaObject instanceof WXWebpageObject) i.putExtra(WEBPAGE_URL, ((WXWebpageObject) m.mediaObject).webpageUrl);
        else if (m.mediaObject instanceof WXImageObject) i.putExtra(IMAGE_DATA, ((WXImageObject) m.mediaObject).imageData);
        if (context.getPackageManager().queryIntentActivities(i, 0).isEmpty()) return false;
        context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) return false;
        String kind = intent.getStringExtra(KIND);
        if ("resp".equals(kind)) {
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(ERR_STR);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
        if ("req".equals(kind)) {
            BaseReq req = new BaseReq();
            req.transaction = intent.getStringExtra(TRANSACTION);
            handler.onReq(req);
            return true;
        }
        return false;
    }
}
