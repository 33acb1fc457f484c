/*
 * Broadcast receiver held by ChatActivity that turns pushed chat messages into rows of its message
 * list. Each broadcast carries a CloudPushCmdEnum under "Content", and two commands are acted on.
 * NOT_USE_NOTIFY is used only while the open conversation's userid equals APP_CONST.SystemId. In
 * that case it also marks the message as read through ChatDbProxy and lowers the shared unread
 * counter. FRIEND_CHAT_MSG is used only for a message from the open friend to the current user,
 * and a receipt goes back through the activity.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatListBean;
import com.zennoro.bean.ChatMsg;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.util.CloudPushCmdEnum;

class ChatPushReceiver extends BroadcastReceiver
{

	final ChatActivity activity;
	ChatPushReceiver(ChatActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Only the "ZennoroPushReceiver" action is handled; other commands fall to default and
		// are ignored.
		if (intent.getAction().equals("ZennoroPushReceiver")) {
			Log.i("ChatActivity", "chatReceiver");
			// 获取云推送消息的类型
			CloudPushCmdEnum cmd = (CloudPushCmdEnum) intent
					.getSerializableExtra("Content");
			if (cmd != null) {
				switch (cmd) {
				case NOT_USE_NOTIFY:
					// String.valueOf turns the numeric userid into text so it can be compared with
					// SystemId.
					if (APP_CONST.SystemId.equals(String
							.valueOf(activity.friendInfo.getUserid()))) {
						ChatMsg chatContent = (ChatMsg) intent
								.getSerializableExtra("ChatContent");
						// 构造聊天信息对象用于更新UI
						if (chatContent != null) {
							// Incoming rows are built with msgType true and status 1, the same
							// values the FRIEND_CHAT_MSG branch uses.
							ChatListBean bean = new ChatListBean();
							bean.setUser(activity.friendInfo);
							bean.setMsgid(chatContent.getId());
							bean.setMsgtime(chatContent.getTimestamp());
							bean.setMsgType(true);
							bean.setMsgContent(chatContent.getMsg());
							bean.setStatus(1);
							activity.messages.add(bean);
							activity.messageAdapter.notifyDataSetChanged();
							// Selecting index getCount() scrolls the list to its end so the new
							// row is visible.
							activity.messageListView.setSelection(activity.messageListView.getCount());
							// 更新信息表中该条信息的状态
							ChatDbProxy dbProxy = new ChatDbProxy();
							ChatMsg newMsg = new ChatMsg();
							newMsg.setStatus(1);
							dbProxy.updateMsg(chatContent.getId(), newMsg);
							// CHAT_MSG_NUM is a static counter that UnreadCountCallback also
							// lowers. CHAT_MSG_NONE is broadcast only when it lands exactly on
							// zero: a counter of 1 becomes 0 and broadcasts, while a counter of 0
							// becomes -1 and does not.
							--APP_CONST.CHAT_MSG_NUM;
							if (APP_CONST.CHAT_MSG_NUM == 0) {
								// Other receivers of this action get CHAT_MSG_NONE, and this
								// receiver drops that command in its default case.
								Intent backIntent = new Intent("ZennoroPushReceiver");
								backIntent.putExtra("Content", CloudPushCmdEnum.CHAT_MSG_NONE);
								activity.sendBroadcast(backIntent);
							}											
						}
					}
					break;
				case FRIEND_CHAT_MSG:
					// 判断该消息是否和当前会话相关
					ChatMsg chatMsg = (ChatMsg) intent.getSerializableExtra("ChatMsg");					
					// Both sender and target must match, so messages the user sent and messages
					// from other friends are not added to this conversation.
					if (chatMsg != null && chatMsg.getSenderid() == activity.friendInfo.getUserid()
							&& chatMsg.getTargetid() == activity.selfInfo.getUserid()) {
						ChatListBean bean = new ChatListBean();
						bean.setUser(activity.friendInfo);
						bean.setMsgid(chatMsg.getId());
						bean.setMsgtime(chatMsg.getTimestamp());
						bean.setMsgType(true);
						bean.setMsgContent(chatMsg.getMsg());
						bean.setStatus(1);
						activity.messages.add(bean);
						activity.messageAdapter.notifyDataSetChanged();
						activity.messageListView.setSelection(activity.messageListView.getCount());
						// The status change is only on the local ChatMsg object; unlike the system
						// branch, no ChatDbProxy update happens here.
						chatMsg.setStatus(1);						
						activity.sendReceipt(chatMsg.getMsgid(), chatMsg.getId());
					}
					break;
				default:
					break;
				}
			}
		}
	
	}
}
