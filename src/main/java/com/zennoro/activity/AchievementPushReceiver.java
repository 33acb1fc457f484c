/*
 * Reacts to push broadcasts for the achievement screen by reading a CloudPushCmdEnum from the
 * "Content" extra and switching the fragment's menu red indicator. FRIEND_INVITE, NOT_USE_NOTIFY
 * and FRIEND_CHAT_MSG turn it on, while CHAT_MSG_NONE and every other command turn it off.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennoro.util.CloudPushCmdEnum;

class AchievementPushReceiver extends BroadcastReceiver {
    /**
     * Fragment whose menu indicator each handled push updates; it is set once by the constructor.
     */
    final AchievementFragment fragment;

    AchievementPushReceiver(AchievementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only "ZennoroPushReceiver" broadcasts are handled; the action must be non-null.
        if (action.equals("ZennoroPushReceiver")) {
            Log.i("AchievementFragment", "BroadcastReceiver.onReceive");
            CloudPushCmdEnum cloudPush = (CloudPushCmdEnum) intent
                    .getSerializableExtra("Content");
            // A broadcast without a "Content" extra leaves the indicator as it was, since no case
            // runs.
            if (cloudPush != null) {
                switch (cloudPush) {
                    case FRIEND_INVITE:
                        fragment.updateMenuRedstatus(true);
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
                        fragment.updateMenuRedstatus(false);
                        break;
                }
            }
        }
    }
}
