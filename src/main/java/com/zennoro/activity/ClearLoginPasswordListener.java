/*
 * Empties the login screen's password field when tapped, through the activity's package-visible
 * passwordEdit field.
 */
package com.zennoro.activity;

import android.view.View;

class ClearLoginPasswordListener implements View.OnClickListener {

    private final UserLoginActivity activity;

    ClearLoginPasswordListener(final UserLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.passwordEdit.setText("");
    }
}
