/*
 * Subtracts an unread count from the shared APP_CONST.CHAT_MSG_NUM. Once the counter reaches zero
 * or below, it broadcasts CHAT_MSG_NONE and sets the counter to 0.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

class UnreadCountCallback implements ResultCallback
{

	final ChatActivity activity;
	UnreadCountCallback(ChatActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onResult(Object result)
	{
		// result must be a non-null Integer. Example: a counter of 3 minus 5 gives -2, so the
		// broadcast is sent and the counter becomes 0.
		int unReadCount = (Integer) result;
		APP_CONST.CHAT_MSG_NUM -= unReadCount;
		if (APP_CONST.CHAT_MSG_NUM <= 0) {
			Intent backIntent = new Intent("ZennoroPushReceiver");
			backIntent.putExtra("Content", CloudPushCmdEnum.CHAT_MSG_NONE);
			activity.sendBroadcast(backIntent);
			APP_CONST.CHAT_MSG_NUM = 0;
		}
	}
}
