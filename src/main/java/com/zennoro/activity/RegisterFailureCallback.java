/*
 * On a failed registration request, hides the progress dialog and re-enables the finish button;
 * the error is shown only when the activity isn't finishing.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class RegisterFailureCallback implements ParamCallback {

	private final UserRegisterActivity activity;

	RegisterFailureCallback(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPair(final String errCode, final String description) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.isFinishing()) {
			activity.finishButton.setEnabled(true);
		} else {
			activity.showRegisterError(errCode, description);
			activity.finishButton.setEnabled(true);
		}
	}
}
