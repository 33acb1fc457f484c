/*
 * Shows the login account clear button only while the account field has focus and holds text;
 * losing focus always hides it.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class LoginAccountFocusListener implements View.OnFocusChangeListener {

    private final UserLoginActivity activity;

    LoginAccountFocusListener(final UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.userClearButton.setVisibility(View.INVISIBLE);
        } else {
            // Casts the view to EditText, so this listener belongs only on an EditText; focusing
            // an empty field leaves the button hidden.
            String accountString = ((EditText) view).getText().toString();
            if (accountString.length() > 0) {
                activity.userClearButton.setVisibility(View.VISIBLE);
            } else {
                activity.userClearButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
