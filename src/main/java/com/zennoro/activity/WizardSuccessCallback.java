/*
 * Ignores the key and value it receives, opens the main screen and then finishes the wizard
 * activity.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.net.ParamCallback;

class WizardSuccessCallback implements ParamCallback {

	private final UserWizardActivity activity;

	WizardSuccessCallback(final UserWizardActivity activity) {
		this.activity = activity;
	}

	public void onPair(String key, String value) {
		Intent mainIntent = new Intent();
		mainIntent.setClass(activity, MainFrameActivity.class);
		activity.startActivity(mainIntent);
		ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);
	}
}
