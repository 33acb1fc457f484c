/*
 * Handles a failed share-mark request. It dismisses the loading dialog and shows a message chosen
 * by the error code.
 */
package com.zennoro.activity;

import android.app.Activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class ShareMarkErrorCallback implements ParamCallback {
    final ShareDialog dialog;

    ShareMarkErrorCallback(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onPair(String errorMsg, String errorMsgCode)
    {
        // The context is cast to Activity; nothing runs while it is finishing.
        if(dialog.context != null && !((Activity) dialog.context).isFinishing())
        {
            if(dialog.loadingDialog != null)
                dialog.loadingDialog.dismiss();

            // Code "104" gets its own message; any other code, or a null code, gets the
            // network-failure text.
            if(errorMsgCode != null && errorMsgCode.equals("104"))
                new MessageDialog(dialog.context, "该用户已经在其它手机登录", false).show();
            else
                new MessageDialog(dialog.context, APP_CONST.NETWORK_FAILURE, false).show();
        }
    }
}
