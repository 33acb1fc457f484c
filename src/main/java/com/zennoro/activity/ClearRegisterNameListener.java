/*
 * On tap, empties the registration screen's userEdit field, which submit validates as an email
 * address.
 */
package com.zennoro.activity;

import android.view.View;

class ClearRegisterNameListener implements View.OnClickListener {

	private final UserRegisterActivity activity;

	ClearRegisterNameListener(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.userEdit.setText("");
	}
}
