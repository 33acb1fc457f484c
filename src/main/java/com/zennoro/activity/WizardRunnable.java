/*
 * Calls the wizard activity's setupViews when run, so view setup can be posted to run later.
 */
package com.zennoro.activity;

class WizardRunnable implements Runnable {

	private final UserWizardActivity activity;

	WizardRunnable(final UserWizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setupViews();
	}
}
