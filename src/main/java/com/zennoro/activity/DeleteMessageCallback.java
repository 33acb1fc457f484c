package com.zennoro.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;
import com.zennoro.widget.PushNotifier;

/**
 * Result 1 means deleted. The callback then updates the global unread count, cancels this friend's
 * notifications and removes the row.
 */
class DeleteMessageCallback implements ResultCallback {
	final MessageListAdapter adapter;
	private final int position;
	private final int friendId;
	private final LoadingDialog dialog;
	
	DeleteMessageCallback(MessageListAdapter adapter, int position, int friendId, LoadingDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.friendId = friendId;
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(Object result) {
		if (result == null || ((Activity) adapter.context).isFinishing())
			return;
		
		if (((Integer) result).intValue() == 1) {
			// The unread count must be read here, before the row is removed below.
			APP_CONST.CHAT_MSG_NUM -= adapter.items
					.get(position).getUnreadNum();
			// A total at or below zero is reset to 0 and broadcast as CHAT_MSG_NONE. For example,
			// 3 minus 5 gives 0.
			if (adapter.items.size() == 0
					|| APP_CONST.CHAT_MSG_NUM <= 0) {
				Intent i = new Intent("ZennoroPushReceiver");
				i.putExtra("Content",
						CloudPushCmdEnum.CHAT_MSG_NONE);
				adapter.context.sendBroadcast(i);
				APP_CONST.CHAT_MSG_NUM = 0;
			}
			
			PushNotifier.cancelNotificationsFrom(
					(NotificationManager) adapter.context
							.getSystemService(Context.NOTIFICATION_SERVICE),
					String.valueOf(friendId));
			
			adapter.listView.closeOpenedItem();
			adapter.items.remove(position);
			adapter.listView.setDeleting(false);
			adapter.notifyDataSetChanged();
			new MessageDialog(adapter.context, "删除消息成功").show();
		} else {
			new MessageDialog(adapter.context, "删除消息失败", false).show();
			adapter.listView.setDeleting(false);
		}
		// On both result paths the loading dialog is dismissed last.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
}
