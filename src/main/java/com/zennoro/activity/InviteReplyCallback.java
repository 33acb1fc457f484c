/*
 * Handles the server's answer after the user accepts an invite (inviteType 1) or refuses one (any
 * other type). A trimmed result of "1" or "2" counts as done: the matching message is shown, the
 * last entry of inviteList is dropped and the invite view is redrawn. Only a "1" reply to an
 * accept also reloads the friend list. Any other result, or null, shows the network-failure
 * message. Replies that arrive after the host activity began finishing are ignored.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;

class InviteReplyCallback implements com.zennoro.net.ObjectCallback<String> {

    final FriendsFragment fragment;
    private final LoadingDialog dialog;
    private final int inviteType;

    InviteReplyCallback(FriendsFragment fragment, LoadingDialog dialog, int inviteType) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.inviteType = inviteType;
    }

    @Override
    public void onResult(String result) {
        if (fragment.parentContext == null || ((MainFrameActivity) fragment.parentContext).isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result != null) {
            // Integer.toString(1) is "1", and trim lets a reply such as " 1\n" match as well.
            if (result.trim().equals(Integer.toString(1))) {
                if (inviteType == 1) {
                    fragment.friendlistView.loadFriends();
                    MessageDialog dlg = new MessageDialog(fragment.parentContext, "添加成功");
                    dlg.show();
                }
                else {
                    MessageDialog dlg = new MessageDialog(fragment.parentContext, "拒绝完成");
                    dlg.show();
                }

                // The early return keeps removeLast from running on an empty or missing list.
                if (fragment.inviteList == null || fragment.inviteList.size() == 0) {
                    return;
                }
                // InviteListCallback adds batches at the front, so the entry removed here is the
                // one furthest from the most recent batch.
                fragment.inviteList.removeLast();

                fragment.refreshInviteView();

            } else if (result.trim().equals(Integer.toString(2))) {

                if (inviteType == 1) {
                    MessageDialog dlg = new MessageDialog(fragment.parentContext, "添加成功");
                    dlg.show();
                }
                else {
                    MessageDialog dlg = new MessageDialog(fragment.parentContext, "拒绝完成");
                    dlg.show();
                }

                if (fragment.inviteList == null || fragment.inviteList.size() == 0) {
                    return;
                }
                fragment.inviteList.removeLast();

                fragment.refreshInviteView();

            } else {
                MessageDialog dlg = new MessageDialog(fragment.parentContext, APP_CONST.NETWORK_FAILURE, false);
                dlg.show();
            }
        } else {
            MessageDialog dlg = new MessageDialog(fragment.parentContext, APP_CONST.NETWORK_FAILURE, false);
            dlg.show();
        }
    }

}
