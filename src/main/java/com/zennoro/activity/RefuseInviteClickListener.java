/*
 * Refuses the invite currently shown by the friends fragment, sending a reply of type 2 for its id
 * and sponsor id, then cancels that account's invite notifications.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.widget.PushNotifier;

class RefuseInviteClickListener implements View.OnClickListener {

    final FriendsFragment fragment;

    RefuseInviteClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.innviteReply(fragment.curInvite.getId(), fragment.curInvite.getSponsorid(), 2, null);
        PushNotifier.cancelInviteNotifications(fragment.manager, fragment.curInvite.getAccount());
    }
}
