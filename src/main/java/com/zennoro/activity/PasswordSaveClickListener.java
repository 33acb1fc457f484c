/*
 * Save button for the password screen. It reads and trims all three fields, stores them on the
 * activity, and runs checks in a fixed order. The first failure shows a message and focuses the
 * relevant field. When all pass, it calls verifyOldPassword, whose callback then triggers
 * changePassword.
 */
package com.zennoro.activity;

import android.text.TextUtils;
import android.view.View;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.TripFormatUtil;

class PasswordSaveClickListener implements View.OnClickListener {
    private final UpdatePasswordActivity activity;
    PasswordSaveClickListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        // Fields are saved on the activity because PasswordOldCheckCallback reads newPassword
        // later.
        activity.oldPassword = activity.oldPasswordEdit.getText().toString().trim();
        activity.newPassword = activity.newPasswordEdit.getText().toString().trim();
        activity.repeatPassword = activity.repeatPasswordEdit.getText().toString().trim();
        if(TextUtils.isEmpty(activity.oldPassword)){
            new MessageDialog(activity, "请输入当前密码", false).show();
            activity.oldPasswordEdit.requestFocus();
        }else if(TextUtils.isEmpty(activity.newPassword)){
            new MessageDialog(activity, "请输入新的密码", false).show();
            activity.newPasswordEdit.requestFocus();
        }else if(TextUtils.isEmpty(activity.repeatPassword)){
            new MessageDialog(activity, "请输入确认密码", false).show();
            activity.repeatPasswordEdit.requestFocus();
        }else if(!(activity.newPassword.equals(activity.repeatPassword))){
            new MessageDialog(activity, APP_CONST.PASSWORD_REPEAT_ERROR, false).show();
            activity.newPasswordEdit.requestFocus();
        }else if(activity.newPassword.equals(activity.oldPassword)){
            new MessageDialog(activity, "请您更换不同于旧密码的新密码", false).show();
            activity.newPasswordEdit.requestFocus();
        }else if(!TripFormatUtil.isAlphanumeric(activity.oldPassword)){
            new MessageDialog(activity, APP_CONST.PASSWORD_FORMAT_ERROR, false).show();
            activity.oldPasswordEdit.requestFocus();
        }else if(!TripFormatUtil.isAlphanumeric(activity.newPassword)){
            new MessageDialog(activity, APP_CONST.PASSWORD_FORMAT_ERROR, false).show();
            activity.newPasswordEdit.requestFocus();
        }else if(!TripFormatUtil.isAlphanumeric(activity.repeatPassword)){
            new MessageDialog(activity, APP_CONST.PASSWORD_FORMAT_ERROR, false).show();
            activity.repeatPasswordEdit.requestFocus();
        }else{//确认之前输入的旧密码是否正确
            // The old password is verified remotely before any change request is sent.
            activity.verifyOldPassword(activity.oldPassword);
        }
	}
	
}
