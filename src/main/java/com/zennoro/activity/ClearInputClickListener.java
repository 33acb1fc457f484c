/*
 * Empties the account field on the forget-password screen; InputFocusListener decides when the
 * button that triggers this is visible.
 */
package com.zennoro.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ClearInputClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.accountEdit.setText("");
    }
}
