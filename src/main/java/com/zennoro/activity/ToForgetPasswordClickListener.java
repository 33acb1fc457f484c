/*
 * Click handler for the forget-password screen that just closes it; unlike
 * HideKeyboardExitListener, it does not hide the keyboard first.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * Closes ForgetPasswordActivity through ZennoroApplication's finishActivity.
 */
class ToForgetPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ToForgetPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZennoroApplication.getInstance().finishActivity(ForgetPasswordActivity.class);
    }
}
