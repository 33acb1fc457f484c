/*
 * Toggles the activity's passwordClearButton as focus moves, mirroring LoginAccountFocusListener
 * for the account field.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.EditText;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {

    private final UserLoginActivity activity;


    LoginPasswordFocusListener(final UserLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the password clear button only while the field is focused and not empty.
     *
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.passwordClearButton.setVisibility(View.INVISIBLE);
        } else {
            // Casts the view to EditText, so it must only be registered on an EditText. The length
            // is taken on raw text, so a field of only spaces still counts as non-empty.
            String passwordString = ((EditText) view).getText().toString();
            if (passwordString.length() > 0) {
                activity.passwordClearButton.setVisibility(View.VISIBLE);
            } else {
                activity.passwordClearButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
