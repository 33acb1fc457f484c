/*
 * When the clear control is clicked, empties the old-password field of the update-password
 * activity.
 */
package com.zennoro.activity;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final UpdatePasswordActivity activity;

    ClearPasswordListener(UpdatePasswordActivity updatePasswordActivity) {
        this.activity = updatePasswordActivity;
    }

    @Override
	public void onClick(View v) {
		activity.oldPasswordEdit.setText("");
	}

}
