/*
 * When the login-success message closes, opens MainFrameActivity and then finishes both the login
 * and wizard screens through the application, so Back from the main screen does not return to
 * them.
 */
package com.zennoro.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UserInfoDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoCallback loginCallback;

    UserInfoDismissListener(UserInfoCallback userInfoCallback) {
        this.loginCallback = userInfoCallback;
    }

    @Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent=new Intent();
		intent.setClass(loginCallback.activity,MainFrameActivity.class);
		loginCallback.activity.startActivity(intent);
		ZennoroApplication.getInstance().finishActivity(UserLoginActivity.class);
		ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);
	}

}
