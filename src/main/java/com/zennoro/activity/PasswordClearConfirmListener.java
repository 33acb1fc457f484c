/*
 * Click handler that empties the repeat-password field repeatPasswordEdit.
 */
package com.zennoro.activity;

import android.view.View;

class PasswordClearConfirmListener implements View.OnClickListener {
    private final UpdatePasswordActivity activity;
    PasswordClearConfirmListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.repeatPasswordEdit.setText("");
	}
	
}
