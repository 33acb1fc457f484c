/*
 * When the wizard's login fails, restores the wizard layout, shows the error and makes the try-it
 * text clickable again, undoing the lock set by WizardSubmitClickListener.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.net.ParamCallback;

class WizardLoginFailureCallback implements ParamCallback {

	private final UserWizardActivity activity;

	WizardLoginFailureCallback(final UserWizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPair(final String errCode, final String description) {
		activity.wizardLayout.setVisibility(View.VISIBLE);
		activity.showLoginError(errCode, description);
		activity.tryUseText.setClickable(true);
	}
}
