/*
 * Delivers a worker thread's result to a ResultCallback on the Looper of the thread that built the
 * handler; only messages with what 0 are handled.
 */
package com.zennoro.message;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

    public CallbackHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                callback.onResult(msg.obj);
                break;
        }
    }

    private ResultCallback callback = null;
}
