/*
 * Closes the BackgroundPickDialog, then turns on the owning PersonalHomeActivity's progress
 * indicator through showProgress(true).
 */
package com.zennoro.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BackgroundPickDialog dialog;

    DialogDismissClickListener(BackgroundPickDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.activity.showProgress(true);
    }
}
