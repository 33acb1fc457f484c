/*
 * Turns an Integer reply into a string code sent through the fragment's mMainHandler. The code is
 * "1" for a positive value, "-1" for zero or below or when MainFrameActivity is finishing, and
 * "-2" for null. Message.obj carries the code as a String.
 */
package com.zennoro.activity;

import android.os.Message;

import com.zennoro.net.ObjectCallback;

class PostResultCallback implements ObjectCallback<Integer> {
    final MySettingtFragment fragment;

    PostResultCallback(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Integer integer) {
        // The finishing check comes first, so even a positive reply reports "-1" in that case.
        if (((MainFrameActivity) fragment.parentContext).isFinishing()) {
            Message msg = fragment.mMainHandler.obtainMessage();
            msg.obj = "-1";
            fragment.mMainHandler.sendMessage(msg);
        } else {
            if (integer != null) {
                if (integer > 0) {
                    Message msg = fragment.mMainHandler.obtainMessage();
                    msg.obj = "1";
                    fragment.mMainHandler.sendMessage(msg);
                } else {
                    Message msg = fragment.mMainHandler.obtainMessage();
                    msg.obj = "-1";
                    fragment.mMainHandler.sendMessage(msg);
                }
            } else {
                Message msg = fragment.mMainHandler.obtainMessage();
                msg.obj = "-2";
                fragment.mMainHandler.sendMessage(msg);
            }
        }
    }
}
