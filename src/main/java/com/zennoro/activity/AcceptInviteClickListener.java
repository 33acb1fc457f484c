/*
 * Accepts the invite currently shown by the friends fragment, sending a reply of type 1 for its id
 * and sponsor id, then cancels that account's invite notifications.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.widget.PushNotifier;

class AcceptInviteClickListener implements View.OnClickListener {

    final FriendsFragment fragment;

    AcceptInviteClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.innviteReply(fragment.curInvite.getId(), fragment.curInvite.getSponsorid(), 1, null);
        PushNotifier.cancelInviteNotifications(fragment.manager, fragment.curInvite.getAccount());
    }
}
