/*
 * Starts the try-it flow: reads the device id, saves it on the activity, locks the try-it text
 * against repeat taps, then logs in by that id with no password.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.util.StringUtils;

/**
 * User tries our product directly, without login or register.
 */
class WizardSubmitClickListener implements View.OnClickListener {

	private final UserWizardActivity activity;

	WizardSubmitClickListener(final UserWizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String imei = StringUtils.getDeviceId2(activity);

		activity.saveImei(imei);

		activity.tryUseText.setClickable(false);

		// The null password is what WizardLoginSuccessCallback checks before broadcasting a user
		// login.
		activity.imeiLogin(imei, null);
	}
}
