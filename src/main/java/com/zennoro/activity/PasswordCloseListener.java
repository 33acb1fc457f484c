/*
 * Click handler that closes the password screen through the application singleton's
 * finishActivity, keyed by class.
 */
package com.zennoro.activity;

import android.view.View;

class PasswordCloseListener implements View.OnClickListener {
    private final UpdatePasswordActivity activity;
    PasswordCloseListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(UpdatePasswordActivity.class);
	}
}
