/*
 * Handles the result of a friend deletion. It removes the row from FriendIndexAdapter's list, then
 * either refreshes the list or broadcasts FRIEND_NONE once the list is empty. On result 1 it
 * requests the friend's unread count, so ChatMsgNumCallback can update the counter and the
 * notifications.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.message.ChatDbProxy;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

class DeleteFriendCallback2 implements ResultCallback {
	final FriendIndexAdapter host;
	private final int position;
	private final int friendId;
	private final int notificationId;
	
	DeleteFriendCallback2(FriendIndexAdapter host, int position, int friendId, int notificationId) {
		this.host = host;
		this.position = position;
		this.friendId = friendId;
		this.notificationId = notificationId;
	}

	@Override
	public void onResult(Object result) {
		// The adapter's context must be a MainFrameActivity, or the cast throws; once that
		// activity is finishing, nothing is done.
		if (host.context == null 
				|| ((MainFrameActivity) host.context).isFinishing())
			return;
		
		// The swiped-open row is closed before its item is removed and the deleting flag is
		// cleared.
		host.listView.closeOpenedItem();
		host.friends.remove(position);
		host.listView.setDeleting(false);

		if (host.friends == null || host.friends.size() == 0) {
			Intent intent = new Intent("ZennoroPushReceiver");
			intent.putExtra("Content", CloudPushCmdEnum.FRIEND_NONE);
			host.context.sendBroadcast(intent);
		} else {
			host.notifyDataSetChanged();
		}
        
        if (((Integer) result).intValue() == 1) {
            // delete suc
			new ChatDbProxy().getUnreadNum(
					friendId, new ChatMsgNumCallback(this, notificationId));
		}
		// The confirmation dialog appears for any result that passes the finishing check.
		new MessageDialog(host.context, "删除好友成功！").show();
	}
	
}
