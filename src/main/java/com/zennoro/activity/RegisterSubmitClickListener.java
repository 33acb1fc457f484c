/*
 * Validates the registration form and, when every check passes, shows progress, disables the
 * finish button and calls register with the email and password. Each failed check shows one
 * message dialog, clears registering and returns, so only the first problem is reported. The
 * checks run in order: empty name, email format, length over 50, empty password, empty repeat,
 * mismatch, then non-alphanumeric.
 */
package com.zennoro.activity;

import android.text.TextUtils;
import android.view.View;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.TripFormatUtil;

class RegisterSubmitClickListener implements View.OnClickListener {

	private final UserRegisterActivity activity;

	RegisterSubmitClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Trimmed text is cached on the activity, so "  abc  " and "abc" count as the same value.
		activity.cachedText1 = activity.userEdit.getText().toString().trim();
		activity.cachedText2 = activity.passwordEdit.getText().toString().trim();
		activity.cachedText3 = activity.repasswordEdit.getText().toString().trim();

		if (TextUtils.isEmpty(activity.cachedText1)) {
			new MessageDialog(activity, APP_CONST.NAME_EMPTY, false).show();
			activity.registering = false;
			return;
		} else {
			if (!TripFormatUtil.isValidEmail(activity.cachedText1)) {
				new MessageDialog(activity, APP_CONST.EMAIL_FAILURE, false).show();
				activity.registering = false;
				return;
			} else {
				// Length is checked after format, so a 51-character address that passes the format
				// check still fails here.
				if (activity.cachedText1.length() > 50) {
					new MessageDialog(activity, APP_CONST.EMAIL_TOO_LONG_ERROR, false).show();
					activity.registering = false;
					return;
				} else if (TextUtils.isEmpty(activity.cachedText2)) {
					new MessageDialog(activity, APP_CONST.PASSWORD_EMPTY, false).show();
					activity.registering = false;
					return;
				} else if (TextUtils.isEmpty(activity.cachedText3)) {
					new MessageDialog(activity, APP_CONST.REPASSWORD_EMPTY, false).show();
					activity.registering = false;
					return;
				} else if (!activity.cachedText2.equals(activity.cachedText3)) {
					new MessageDialog(activity, APP_CONST.PASSWORD_REPEAT_ERROR, false).show();
					activity.registering = false;
					return;
				} else {
					// Runs only once both passwords match, so both tests always give the same
					// answer.
					if (!TripFormatUtil.isAlphanumeric(activity.cachedText2) || !TripFormatUtil.isAlphanumeric(activity.cachedText3)) {
						new MessageDialog(activity, APP_CONST.PASSWORD_FORMAT_ERROR, false).show();
						activity.registering = false;
						return;
					}
					// Shows the progress dialog only if it exists and isn't already visible.
					if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
						activity.progressDialog.show();
					}
					// Disabled before the request; RegisterFailureCallback and the failure branch
					// of RegisterLoginCallback re-enable it.
					activity.finishButton.setEnabled(false);
					activity.register(activity.cachedText1, activity.cachedText2);
				}
			}
		}
	}
}
