/*
 * Clears the static MainFrameActivity.backPressed flag when any message arrives, whatever its
 * content.
 */
package com.zennoro.activity;

import android.os.Handler;
import android.os.Message;

class MenuResetHandler extends Handler {
    final MainFrameActivity activity;

    MenuResetHandler(MainFrameActivity mainFrameActivity) {
        activity = mainFrameActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        MainFrameActivity.backPressed = false;
    }
}
