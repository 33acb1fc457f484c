/*
 * Reads a CloudPushCmdEnum from the "Content" extra and maps it to fragment actions. FRIEND_NONE
 * re-evaluates the empty view and FRIEND_INVITE redraws the invites. FRIEND_INVITE_AGREE and
 * FRIEND_DELETE reload the friend list. NOT_USE_NOTIFY and FRIEND_CHAT_MSG call
 * updateMenuRedstatus(true), and CHAT_MSG_NONE calls it with false. An intent without the extra,
 * or with any other command such as FRIEND_INVITE_NONE, changes nothing.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennoro.util.CloudPushCmdEnum;

/**
 * Turns push commands broadcast under the action "ZennoroPushReceiver" into refreshes of the
 * friends fragment.
 */
class PushCmdReceiver extends BroadcastReceiver {

    final FriendsFragment fragment;

    PushCmdReceiver(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ZennoroPushReceiver")) {
            Log.i(FriendsFragment.TAG, "BroadcastReceiver.onReceive");
            // The cast expects a CloudPushCmdEnum under "Content"; a Serializable of another type
            // would throw ClassCastException.
            CloudPushCmdEnum cmd = (CloudPushCmdEnum) intent.getSerializableExtra("Content");
            if (cmd != null) {
                switch (cmd) {
                    case FRIEND_NONE:
                        fragment.friendlistView.updateEmptyView();
                        break;
                    case FRIEND_INVITE:
                        fragment.refreshInviteView();
                        break;
                    case FRIEND_INVITE_AGREE:
                        fragment.friendlistView.loadFriends();
                        break;
                    case FRIEND_DELETE:
                        fragment.friendlistView.loadFriends();
                        break;
                    case NOT_USE_NOTIFY:
                        fragment.updateMenuRedstatus(true);
                        break;
                    case FRIEND_CHAT_MSG:
                        fragment.updateMenuRedstatus(true);
                        break;
                    case CHAT_MSG_NONE:
                        fragment.updateMenuRedstatus(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
