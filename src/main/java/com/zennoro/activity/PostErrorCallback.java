/*
 * On a failed request, sends a message with obj "-1" through the fragment's mMainHandler. It also
 * shows a MessageDialog with a fixed text when the second value equals "104"; the first value is
 * ignored.
 */
package com.zennoro.activity;

import android.os.Message;

import com.zennoro.net.ParamCallback;

class PostErrorCallback implements ParamCallback {
    final MySettingtFragment fragment;

    PostErrorCallback(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPair(String t, String s) {
        Message msg = fragment.mMainHandler.obtainMessage();
        msg.obj = "-1";
        fragment.mMainHandler.sendMessage(msg);
        if ((s != null) && s.equals("104")) {
            MessageDialog action = new MessageDialog(fragment.parentContext, "该用户已经在其它手机登录", false);
            action.show();
        }
    }
}
