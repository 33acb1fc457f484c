/*
 * On tap, empties the registration screen's passwordEdit field, whose trimmed text becomes the
 * password on submit.
 */
package com.zennoro.activity;

import android.view.View;

class ClearRegisterEmailListener implements View.OnClickListener {

	private final UserRegisterActivity activity;

	ClearRegisterEmailListener(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordEdit.setText("");
	}
}
