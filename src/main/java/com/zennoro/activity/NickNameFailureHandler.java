/*
 * Failure callback for the nickname request. It closes the loading dialog when present and shows
 * an error MessageDialog.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class NickNameFailureHandler implements ParamCallback {
    private final UpdateNickNameActivity activity;
    NickNameFailureHandler(UpdateNickNameActivity activity) { this.activity = activity; }

    @Override
    public void onPair(String key, String value) {
        if (null != activity.loadingDialog) activity.loadingDialog.dismiss();
        // Only "104" selects the dedicated text. Null or any other value shows NETWORK_FAILURE.
        if (null != value && value.equals("104"))
            new MessageDialog(activity, "该用户已经在其它手机登录", false).show();
        else
            new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false).show();
    }

}
