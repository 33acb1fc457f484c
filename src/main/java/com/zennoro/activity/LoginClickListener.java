/*
 * Starts a login attempt on the login activity each time the login control is clicked.
 */
package com.zennoro.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity userLoginActivity) {
        this.activity = userLoginActivity;
    }

    @Override
	public void onClick(View v) {
		activity.attemptLogin();
	}

}
