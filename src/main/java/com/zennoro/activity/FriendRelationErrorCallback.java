/*
 * Error path for the friend-relation check. It dismisses the loading dialog, then shows the
 * message that the account is signed in on another phone when the value is "104", and the
 * network-failure message for any other value, including null.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;

class FriendRelationErrorCallback implements com.zennoro.net.ParamCallback {

    final FriendsListItemClickListener outer;
    private final LoadingDialog dialog;

    FriendRelationErrorCallback(FriendsListItemClickListener outer, LoadingDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onPair(@SuppressWarnings("unused") String code, String value) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (value != null && value.equals("104")) {
            MessageDialog dlg = new MessageDialog(outer.activity, "该用户已经在其它手机登录", false);
            dlg.show();
        } else {
            MessageDialog dlg = new MessageDialog(outer.activity, APP_CONST.NETWORK_FAILURE, false);
            dlg.show();
        }
    }


}
