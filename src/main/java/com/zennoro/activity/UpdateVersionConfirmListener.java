/*
 * On confirm, runs the activity's forceExit first and then closes UpdateVersionActivity through
 * the application's finishActivity.
 */
package com.zennoro.activity;

import android.view.View;

class UpdateVersionConfirmListener implements View.OnClickListener {
    final UpdateVersionActivity activity;

    UpdateVersionConfirmListener(UpdateVersionActivity updateVersionActivity) {
        this.activity = updateVersionActivity;
    }

    @Override
	public void onClick(View v) {
		activity.forceExit();
		ZennoroApplication.getInstance().finishActivity(UpdateVersionActivity.class);
	}

}
