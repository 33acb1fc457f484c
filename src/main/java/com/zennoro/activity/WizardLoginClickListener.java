/*
 * Opens the login screen from the wizard, first making the login button unclickable and
 * unfocusable so a second tap cannot open it again.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class WizardLoginClickListener implements View.OnClickListener {

	private final UserWizardActivity activity;

	WizardLoginClickListener(final UserWizardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.loginButton.setClickable(false);
		activity.loginButton.setFocusable(false);
		Intent intent = new Intent();
		intent.setClass(activity, UserLoginActivity.class);
		activity.startActivity(intent);
	}
}
