/*
 * Click handler for the confirm-password screen whose only effect is closing that screen; it opens
 * no other activity.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * Closes ConfirmPasswordActivity through ZennoroApplication's finishActivity.
 */
class ToConfirmPasswordClickListener implements View.OnClickListener {
    final ConfirmPasswordActivity activity;

    ToConfirmPasswordClickListener(ConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZennoroApplication.getInstance().finishActivity(ConfirmPasswordActivity.class);
    }
}
