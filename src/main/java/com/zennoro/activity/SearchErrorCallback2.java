/*
 * Handles a failed vehicle search by closing the loading dialog; only the error message "104" gets
 * a dialog, while any other failure, including a null message, is silent and leaves the previous
 * results showing.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class SearchErrorCallback2 implements ParamCallback {
    SearchErrorCallback2(UpdateCarSettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onPair(String code, String message) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        if ((message != null) && (message.equals("104"))) {
            MessageDialog dialog = new MessageDialog(this.activity, "该用户已经在其它手机登录", false);
            dialog.show();
        }
    }

    final UpdateCarSettingSearchActivity activity;
}
