/*
 * Handles the friend-relation answer for taps in FriendsListView's swipe list. Once the host
 * MainFrameActivity is confirmed alive, it dismisses the loading dialog and branches on the
 * Boolean. True opens PersonalHomeActivity with bChangeHead false and the friend's avatar, id,
 * account and nickname; false shows a no-permission message; null shows the network-failure
 * message. FriendsSwipeItemListener reads these friend details at tap time and passes them through
 * the constructor.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.appconst.APP_CONST;

class SwipeFriendRelationCallback implements com.zennoro.net.ObjectCallback<Boolean> {

    final FriendsSwipeItemListener outer;
    private final LoadingDialog dialog;
    private final String avatarUrl;
    private final int friendId;
    private final String account;
    private final String nickName;
    SwipeFriendRelationCallback(FriendsSwipeItemListener outer, LoadingDialog dialog,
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
        // The context is cast to MainFrameActivity without a check; if that activity is finishing,
        // the reply is dropped before the dialog is touched.
        if (outer.view.context == null || ((MainFrameActivity) outer.view.context).isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (result != null && result) {
            Intent int_personal = new Intent(outer.view.context, PersonalHomeActivity.class);
            int_personal.putExtra("bChangeHead", false);
            int_personal.putExtra("imageurl", avatarUrl);
            // The id is sent as a string; for example, 42 becomes "42".
            int_personal.putExtra("friendId", Integer.toString(friendId));
            int_personal.putExtra("account", account);
            int_personal.putExtra("nickName", nickName);
            outer.view.context.startActivity(int_personal);
        } else if (result != null && !result) {
            MessageDialog dlg = new MessageDialog(outer.view.context, "您没有权限查看其驾驶信息", false);
            dlg.show();
        } else {
            MessageDialog dlg = new MessageDialog(outer.view.context, APP_CONST.NETWORK_FAILURE, false);
            dlg.show();
        }
    }
}
