/*
 * When the registration success dialog closes, opens the main screen and finishes both the
 * register and the wizard activities, using the activity held by RegisterLoginCallback.
 */
package com.zennoro.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDismissListener implements DialogInterface.OnDismissListener {

	private final RegisterLoginCallback callback;

	RegisterDismissListener(final RegisterLoginCallback callback) {
		this.callback = callback;
	}

	public void onDismiss(DialogInterface dialog) {
		Intent mainIntent = new Intent();
		mainIntent.setClass(callback.activity, MainFrameActivity.class);
		// Starts the main screen with the register activity as Context, before that activity is
		// finished.
		callback.activity.startActivity(mainIntent);
		ZennoroApplication.getInstance().finishActivity(UserRegisterActivity.class);
		ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);
	}
}
