/*
 * Opens UserLoginActivity from the confirm-password screen with an explicit intent; the confirm
 * screen itself is not finished here.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class ToLoginClickListener implements View.OnClickListener {
    final ConfirmPasswordActivity activity;

    ToLoginClickListener(ConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }
}
