/*
 * Reports a failed vehicle-model save: the loading dialog closes, an error message of exactly
 * "104" gets its own fixed text, and any other message, including null, shows the generic car-type
 * failure text.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class CarTypeSaveErrorCallback implements ParamCallback {
    CarTypeSaveErrorCallback(UpdateCarSettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onPair(String code, String message) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        if ((message != null) && (message.equals("104"))) {
            MessageDialog dialog = new MessageDialog(this.activity, "该用户已经在其它手机登录", false);
            dialog.show();
        } else {
            MessageDialog dialog = new MessageDialog(this.activity, APP_CONST.CAR_TYPE_SET_FAILURE, false);
            dialog.show();
        }
    }

    final UpdateCarSettingSearchActivity activity;
}
