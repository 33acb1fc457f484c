package com.zennoro.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.widget.PushNotifier;

/**
 * Stores the fresh unread chat count globally and clears notifications from the deleted friend.
 */
class ChatMsgCountCallback implements ResultCallback {
	final DeleteFriendMessageCallback parent;
	private final int notificationId;
	
	ChatMsgCountCallback(DeleteFriendMessageCallback parent, int notificationId) {
		this.parent  = parent;
		this.notificationId = notificationId;
	}
	@Override
	public void onResult(Object num) {
		// A null count skips the global update, the broadcast and the notification cleanup.
		if (num != null) {
			APP_CONST.CHAT_MSG_NUM = (Integer) num;
			// With no unread messages left, a CHAT_MSG_NONE broadcast is sent.
			if (APP_CONST.CHAT_MSG_NUM == 0) {
				Intent intent = new Intent("ZennoroPushReceiver");
				intent.putExtra("Content", CloudPushCmdEnum.CHAT_MSG_NONE);
				parent.adapter.context.sendBroadcast(intent);
			}

			NotificationManager nm = (NotificationManager) parent.adapter.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// notificationId holds the friend id, passed as a string to select that friend's
			// notifications.
			PushNotifier.cancelNotificationsFrom(nm, String.valueOf(notificationId));
		}
	}
}
