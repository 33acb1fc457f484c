/*
 * Broadcast receiver that sets red-dot flags on side-menu entries from push commands. Chat and
 * unused-notice commands mark entry 3, a friend invite marks entry 1, and the matching NONE
 * commands clear those entries. The menu list must have at least four entries.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennoro.util.CloudPushCmdEnum;

class MenuPushReceiver extends BroadcastReceiver {
    final MenuListFragment fragment;

    MenuPushReceiver(MenuListFragment fragment){
        this.fragment =fragment;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ZennoroPushReceiver")) {
			Log.i(MenuListFragment.TAG, "BroadcastReceiver.onReceive");
			// 在收到广播之后，在这里更新界面

			// 处理云端命令
			CloudPushCmdEnum cmd = (CloudPushCmdEnum) intent
					.getSerializableExtra("Content");
			if (cmd != null) {
				// 收到云端命令后做相应提示
				switch (cmd) {
				case FRIEND_CHAT_MSG:
					fragment.listContent.get(3).showRedDot = true;
					break;
				case NOT_USE_NOTIFY:
					fragment.listContent.get(3).showRedDot = true;
					break;
				case FRIEND_INVITE:
					// 新的朋友
					fragment.listContent.get(1).showRedDot = true;
					break;
				case FRIEND_INVITE_NONE:
					// 新的朋友
					fragment.listContent.get(1).showRedDot = false;
					break;
				case CHAT_MSG_NONE:
					// 聊天
					fragment.listContent.get(3).showRedDot = false;
					break;
				default:
					break;
				}
				// The refresh runs for any non-null command, including ones the switch ignores.
				fragment.adapter.notifyDataSetChanged();
			}
		}

	}

}
