/*
 * Empties the login screen's account field when its clear button is tapped, through the activity's
 * package-visible userEdit.
 */
package com.zennoro.activity;

import android.view.View;

class ClearLoginAccountListener implements View.OnClickListener {

    private final UserLoginActivity activity;

    ClearLoginAccountListener(final UserLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.userEdit.setText("");
    }
}
