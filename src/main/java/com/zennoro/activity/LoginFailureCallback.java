/*
 * Handles a failed login on the login screen: unless the activity is finishing, it closes the
 * loading dialog, shows the error key and message, and re-enables the login button.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class LoginFailureCallback implements ParamCallback {

    private final UserLoginActivity activity;


    LoginFailureCallback(final UserLoginActivity activity) {
        this.activity = activity;
    }

    public void onPair(String key, String value) {
        // Skips all UI work once the activity is finishing, so no dialog is shown on a window
        // being torn down.
        if (!activity.isFinishing()) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.showLoginError(key, value);

            activity.loginButton.setEnabled(true);
            activity.loginButton.setClickable(true);


        }
    }
}
