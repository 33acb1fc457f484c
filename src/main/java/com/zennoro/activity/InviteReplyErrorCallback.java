/*
 * Error path for an invite reply. It dismisses the loading dialog, then shows the message that the
 * account is signed in on another phone when the value is "104", and the network-failure message
 * for any other value, including null. inviteList is left unchanged.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;

class InviteReplyErrorCallback implements com.zennoro.net.ParamCallback {

    final FriendsFragment fragment;
    private final LoadingDialog dialog;

    InviteReplyErrorCallback(FriendsFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPair(@SuppressWarnings("unused") String code, String value) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (value != null && value.equals("104")) {
            MessageDialog dlg = new MessageDialog(fragment.parentContext, "该用户已经在其它手机登录", false);
            dlg.show();
        } else {
            MessageDialog dlg = new MessageDialog(fragment.parentContext, APP_CONST.NETWORK_FAILURE, false);
            dlg.show();
        }
    }

}
