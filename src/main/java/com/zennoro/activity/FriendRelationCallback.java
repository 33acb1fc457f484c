/*
 * Handles the server's answer to the friend-relation check started by
 * FriendsListItemClickListener. It dismisses the loading dialog, then branches on the Boolean:
 * true opens PersonalHomeActivity for the tapped friend, false shows a no-permission message, and
 * null shows the network-failure message. The friend's avatar, id, account and nickname are
 * captured at construction, so the intent is built without reading the list again.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.appconst.APP_CONST;

class FriendRelationCallback implements com.zennoro.net.ObjectCallback<Boolean> {

    final FriendsListItemClickListener outer;
    private final LoadingDialog dialog;
    private final String avatarUrl;
    private final int friendId;
    private final String account;
    private final String nickName;

    FriendRelationCallback(FriendsListItemClickListener outer, LoadingDialog dialog,
                           String avatarUrl, int friendId, String account, String nickName) {
        this.outer = outer;
        this.dialog = dialog;
        this.avatarUrl = avatarUrl;
        this.friendId = friendId;
        this.account = account;
        this.nickName = nickName;
    }

    @Override
    public void onResult(Boolean result) {
        // Returning here when the activity is gone or finishing keeps dialogs and new activities
        // off a closing window.
        if (outer.activity == null || outer.activity.isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        if (result != null && result) {
            Intent int_personal = new Intent(outer.activity, PersonalHomeActivity.class);
            int_personal.putExtra("bChangeHead", false);
            int_personal.putExtra("imageurl", avatarUrl);
            // The id is sent as a string, as in the own-profile intent built by
            // FriendsListItemClickListener; for example, 42 becomes "42".
            int_personal.putExtra("friendId", Integer.toString(friendId));
            int_personal.putExtra("account", account);
            int_personal.putExtra("nickName", nickName);
            outer.activity.startActivity(int_personal);
        } else if (result != null && !result) {
            MessageDialog dlg = new MessageDialog(outer.activity, "您没有权限查看其驾驶信息", false);
            dlg.show();
        } else {
            MessageDialog dlg = new MessageDialog(outer.activity, APP_CONST.NETWORK_FAILURE, false);
            dlg.show();
        }
    }

}
