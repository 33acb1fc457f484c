/*
 * Shows a MessageDialog with a fixed message, built with the false flag, only when the value
 * equals "104". Any other value, or null, does nothing, and the key is ignored.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class LoginConflictCallback implements ParamCallback {
    final MySettingtFragment fragment;

    LoginConflictCallback(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPair(String key, String value) {
        if ((value != null) && value.equals("104")) {
            MessageDialog action = new MessageDialog(fragment.parentContext, "该用户已经在其它手机登录", false);
            action.show();
        }
    }
}
