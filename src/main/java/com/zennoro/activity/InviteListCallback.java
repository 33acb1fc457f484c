/*
 * Merges newly fetched friend invites into the friends fragment. A non-empty batch goes to the
 * front of inviteList, lastInviteTime takes the first entry's timestamp, and the invite view is
 * redrawn. A FRIEND_INVITE broadcast is also sent while the global invite count is zero or less.
 * If inviteList ends up empty, the count is reset to zero, the add-friends area is hidden and
 * FRIEND_INVITE_NONE is broadcast.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.InviteFriendBean;
import com.zennoro.util.CloudPushCmdEnum;

import java.util.List;

class InviteListCallback implements com.zennoro.net.ListCallback<InviteFriendBean> {

    final FriendsFragment fragment;

    InviteListCallback(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<InviteFriendBean> list) {
        if (fragment.parentContext == null || ((MainFrameActivity) fragment.parentContext).isFinishing()) {
            return;
        }

        if (list != null && list.size() > 0) {
            // Inserting at index 0 puts this batch ahead of earlier entries, so getFirst below
            // reads an entry from this batch.
            fragment.inviteList.addAll(0, list);

            if (APP_CONST.FRIENDS_INVITE_NUM <= 0) {
                // This action string is the one PushCmdReceiver checks before reading the
                // "Content" command.
                Intent intent = new Intent("ZennoroPushReceiver");
                intent.putExtra("Content", CloudPushCmdEnum.FRIEND_INVITE);
                fragment.parentContext.sendBroadcast(intent);
            }

            InviteFriendBean tempFriendBean = fragment.inviteList.getFirst();
            fragment.lastInviteTime = tempFriendBean.getTimestamp();

            fragment.refreshInviteView();
        }

        if (fragment.inviteList.size() == 0) {
            APP_CONST.FRIENDS_INVITE_NUM = 0;
            fragment.ll_addfriends.setVisibility(View.GONE);
            Intent intent = new Intent("ZennoroPushReceiver");
            intent.putExtra("Content", CloudPushCmdEnum.FRIEND_INVITE_NONE);
            fragment.parentContext.sendBroadcast(intent);
        }

    }

}
