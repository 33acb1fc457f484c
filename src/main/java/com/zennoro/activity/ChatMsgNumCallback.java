/*
 * Receives the unread chat count after a friend deletion and stores it in the global CHAT_MSG_NUM.
 * When the count is zero, it broadcasts the CHAT_MSG_NONE push command. It then cancels the
 * notifications tagged with the deleted friend's notification id, turned into a string.
 */
package com.zennoro.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.widget.PushNotifier;

class ChatMsgNumCallback implements ResultCallback {
	final DeleteFriendCallback2 parent;
	private final int notificationId;
	
	ChatMsgNumCallback(DeleteFriendCallback2 parent, int notificationId) {
		this.parent = parent;
		this.notificationId = notificationId;
	}
	
	@Override
	public void onResult(Object result) {
		// A null result leaves the global count and the notifications untouched.
		if (result != null) {
			APP_CONST.CHAT_MSG_NUM = (Integer)result;
			if (APP_CONST.CHAT_MSG_NUM == 0) {
				Intent i = new Intent("ZennoroPushReceiver");
				i.putExtra("Content", CloudPushCmdEnum.CHAT_MSG_NONE);
				parent.host.context.sendBroadcast(i);
			}
			PushNotifier.cancelNotificationsFrom((NotificationManager) parent.host.context.getSystemService(Context.NOTIFICATION_SERVICE), String.valueOf(notificationId));
		}
	}
	
}
