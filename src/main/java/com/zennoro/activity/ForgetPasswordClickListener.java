/*
 * Opens the forgot-password screen from login, first making the forget button unclickable and
 * unfocusable so a repeated tap cannot start it a second time.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {

    private final UserLoginActivity activity;

    ForgetPasswordClickListener(final UserLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.forgetButton.setClickable(false);
        activity.forgetButton.setFocusable(false);
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
