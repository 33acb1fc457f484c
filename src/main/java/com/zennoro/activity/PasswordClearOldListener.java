/*
 * Click handler that empties the new-password field newPasswordEdit; oldPasswordEdit is left
 * untouched.
 */
package com.zennoro.activity;

import android.view.View;

class PasswordClearOldListener implements View.OnClickListener {
    private final UpdatePasswordActivity activity;
    PasswordClearOldListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.newPasswordEdit.setText("");
	}
	
}
