/*
 * Handles onPair by dismissing the loading dialog, when one was given, and then showing a
 * MessageDialog in the context reached through owner.view. Only a second value of 104 gets the
 * message that the user is already logged in on another phone; any other value, including null,
 * shows APP_CONST.NETWORK_FAILURE.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

/**
 * 登录错误回调
 * 处理登录失败的情况
 */
class LoginErrorCallback implements ParamCallback {
    private final LoadingDialog loadingDialog;
    final FriendsSwipeItemListener owner;

    LoginErrorCallback(FriendsSwipeItemListener friendsSwipeItemListener, LoadingDialog dialog) {
        this.owner = friendsSwipeItemListener;
        this.loadingDialog = dialog;
    }

    @Override
    public void onPair(String leftValue, String rightValue) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (rightValue != null && rightValue.equals("104")) {
            String message = "该用户已经在其它手机登录";
            new MessageDialog(owner.view.context, message, false).show();
        } else {
            new MessageDialog(owner.view.context, APP_CONST.NETWORK_FAILURE, false).show();
        }
    }
}
