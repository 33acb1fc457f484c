/*
 * Second step of the password change. A non-null LoginReturn from the old-password check starts
 * changePassword with the new password. Null shows the old-password message and closes the loading
 * dialog.
 */
package com.zennoro.activity;

import com.zennoro.bean.LoginReturn;
import com.zennoro.net.ObjectCallback;

class PasswordOldCheckCallback implements ObjectCallback<LoginReturn> {
    private final UpdatePasswordActivity activity;
    PasswordOldCheckCallback(UpdatePasswordActivity activity) { this.activity = activity; }

    @Override
	public void onResult(LoginReturn loginReturn) {
        if (!activity.isFinishing()) {
            if (null!=loginReturn) {
                // The loading dialog is left open here because changePassword continues the flow,
                // and its failure handler dismisses it.
                activity.changePassword(activity.newPassword);
            } else {
                if(null != activity.loadingDialog) activity.loadingDialog.dismiss();
                new MessageDialog(activity, "请您确认旧密码正确", false).show();
            }
		}
	}
}
