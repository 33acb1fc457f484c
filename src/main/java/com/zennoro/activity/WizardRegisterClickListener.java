/*
 * Opens the registration screen from the wizard, first making the register button unclickable and
 * unfocusable so a repeated tap cannot open it twice.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class WizardRegisterClickListener implements View.OnClickListener {

	private final UserWizardActivity activity;

	WizardRegisterClickListener(final UserWizardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.registerButton.setClickable(false);
		activity.registerButton.setFocusable(false);
		Intent intent = new Intent();
		intent.setClass(activity, UserRegisterActivity.class);
		activity.startActivity(intent);
	}
}
