/*
 * Receives push broadcasts and sets the fragment's menu red status. FRIEND_INVITE, NOT_USE_NOTIFY
 * and FRIEND_CHAT_MSG turn it on, while CHAT_MSG_NONE and any other value turn it off.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennoro.util.CloudPushCmdEnum;

class SettingPushReceiver extends BroadcastReceiver {
    final MySettingtFragment fragment;

    SettingPushReceiver(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "ZennoroPushReceiver" action is handled; a null "Content" extra changes
        // nothing.
        if (intent.getAction().equals("ZennoroPushReceiver")) {
            Log.i("MySettingtFragment", "BroadcastReceiver.onReceive");
            CloudPushCmdEnum content = (CloudPushCmdEnum) intent.getSerializableExtra("Content");
            if (content != null) {
                switch (content) {
                    // default shares a branch with CHAT_MSG_NONE, so any enum value not listed
                    // here clears the red status.
                    default:
                    case CHAT_MSG_NONE:
                        fragment.updateMenuRedstatus(false);
                        break;
                    case FRIEND_INVITE:
                        fragment.updateMenuRedstatus(true);
                        break;
                    case NOT_USE_NOTIFY:
                        fragment.updateMenuRedstatus(true);
                        break;
                    case FRIEND_CHAT_MSG:
                        fragment.updateMenuRedstatus(true);
                        break;
                }
            }
        }
    }
}
