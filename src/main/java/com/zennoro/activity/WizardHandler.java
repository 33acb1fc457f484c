/*
 * Handler whose every message clears the static UserWizardActivity.exitPrompted flag, whatever the
 * message holds.
 */
package com.zennoro.activity;

import android.os.Handler;
import android.os.Message;

class WizardHandler extends Handler {
	
	private final UserWizardActivity activity;
	
	WizardHandler(final UserWizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message message) {
		super.handleMessage(message);
		// The flag is static, so this affects every wizard instance.
		UserWizardActivity.exitPrompted = false;
	}
}
