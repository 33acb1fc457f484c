package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;

import com.zennoro.message.ChatDbProxy;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

/**
 * Runs after the local chat record of the deleted friend is removed. It drops the row and
 * refreshes chat counters.
 */
class DeleteFriendMessageCallback implements ResultCallback {
	final SwipeFriendAdapter adapter;
	private final int position;
	private final int currentUserId;
	private final int friendId;
	
	DeleteFriendMessageCallback(SwipeFriendAdapter adapter,int position,int currentUserId,int friendId) {
		this.adapter = adapter;
		this.position = position;
		this.currentUserId = currentUserId;
		this.friendId = friendId;
	}
	@Override
	public void onResult(Object num) {
		if (adapter.context == null || ((Activity) adapter.context).isFinishing())
			return;
		// Closes the swiped-open item before the list shifts under it.
		adapter.listView.closeOpenedItem();
		adapter.friends.remove(position);
		adapter.listView.setDeleting(false);
		// When the last friend is gone, a FRIEND_NONE broadcast goes to "ZennoroPushReceiver"
		// listeners.
		if ((adapter.friends == null) || (adapter.friends.size() == 0)) {
			Intent intent = new Intent("ZennoroPushReceiver");
			intent.putExtra("Content", CloudPushCmdEnum.FRIEND_NONE);
			adapter.context.sendBroadcast(intent);
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
		}
		// num must be an Integer. A value of 1 triggers a fresh read of the unread chat count.
		if ((((Integer) num).intValue() == 1)) {
			new ChatDbProxy().getUnreadNum(
					Integer.valueOf(currentUserId),new ChatMsgCountCallback(this, friendId));
		}
		new MessageDialog(adapter.context, "删除好友成功！")
				.show();
	}
}
