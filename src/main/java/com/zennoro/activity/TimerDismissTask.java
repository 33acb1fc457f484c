/*
 * Timer job that closes a MessageDialog's inner dialog when it fires, and does nothing if that
 * inner dialog is null.
 */
package com.zennoro.activity;

import java.util.TimerTask;

class TimerDismissTask extends TimerTask {
    final MessageDialog dialog;

    TimerDismissTask(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.dialog != null) {
            dialog.dialog.dismiss();
        }
    }
}
