/*
 * Failure callback for the password change request. It distinguishes a "3" value, a "104" value
 * and everything else, showing a different MessageDialog for each.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class PasswordChangeFailureHandler implements ParamCallback {
    private final UpdatePasswordActivity activity;
    PasswordChangeFailureHandler(UpdatePasswordActivity activity) { this.activity = activity; }

    @Override
    public void onPair(String key, String value){
        // Unlike the other failure handlers, this returns before dismissing the dialog when the
        // screen is finishing.
        if (activity.isFinishing()) return;
        if (null!=activity.loadingDialog) activity.loadingDialog.dismiss();
        // "3".equals is null-safe, so a null value falls through to the else branch. Value "3"
        // gets the old-password message.
        if("3".equals(value)){
            new MessageDialog(activity, "请您确认旧密码正确", false).show();
        } else {
            if(null != value && value.equals("104"))
                new MessageDialog(activity, "该用户已经在其它手机登录", false).show();
            else
                new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false).show();
        }
	}
}
