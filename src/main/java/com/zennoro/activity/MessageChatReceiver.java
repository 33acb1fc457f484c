/*
 * Handles push broadcasts for the message screen and keeps its conversation list ordered by latest
 * message. A chat message or system notice updates the matching conversation, moves it to the
 * front and raises its unread count by one. When nothing matches, it adds a new conversation at
 * the front. The adapter is then refreshed. A friend invite instead asks the fragment to light the
 * menu's red dot.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.MsgListBean;
import com.zennoro.bean.MsgUserList;
import com.zennoro.util.CloudPushCmdEnum;

class MessageChatReceiver extends BroadcastReceiver {
    final MessageFragment fragment;
    MessageChatReceiver(MessageFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ZennoroPushReceiver")) {
			Log.i("MessageFragment", "chatReceiver");

			// 处理云端命令
			CloudPushCmdEnum cmd = (CloudPushCmdEnum) intent
					.getSerializableExtra("Content");
			if (cmd != null) {
				// 收到云端命令后做相应提示
				switch (cmd) {
				case FRIEND_CHAT_MSG:
					

					ChatMsg chatMsg = (ChatMsg) intent
							.getSerializableExtra("ChatMsg");
				
					if (chatMsg != null) {
						// 在聊天列表添加一条消息，并刷新UI
						MsgUserList user = (MsgUserList) intent
								.getSerializableExtra("MsgUserList");

						MsgListBean item = new MsgListBean();
						boolean handled = false;

						// A conversation matches when the message target equals its user id and
						// the message sender equals its friend id, compared as int values.
						for (int i = 0; i < fragment.msgList.size(); i++) {
							// 更新未读数
							if (chatMsg.getTargetid() == fragment.msgList
									.get(i).getUser().getUserid().intValue()
									&& chatMsg.getSenderid() == fragment.msgList
											.get(i).getUser().getFriendid()
											.intValue()) {
								// Only a message no older than the conversation's time replaces
								// it. An older one is still marked handled, so it neither moves
								// the row nor creates a new one.
								if (fragment.msgList.get(i).getUser().getTime()
										.compareTo(chatMsg.getTimestamp()) <= 0) {
									item.setUser(fragment.msgList.get(i)
											.getUser());
									item.getUser().setMsgid(chatMsg.getId());
									item.getUser()
											.setTime(chatMsg.getTimestamp());
									item.setMsg(chatMsg);
									// For example, a conversation with 2 unread is replaced by a
									// new item at position 0 with 3 unread that reuses the same
									// user object.
									item.setUnreadNum(fragment.msgList.get(i)
											.getUnreadNum() + 1);

									// The loop breaks right after this move, so the shifted
									// indices are never read.
									fragment.msgList.remove(i);
									fragment.msgList.addFirst(item);
								}
								handled = true;
								break;
							}
						}
						if (!handled) {
							// 未处理，说明列表没数据
							user.setTime(chatMsg.getTimestamp());
							user.setMsgid(chatMsg.getId());
							item.setUser(user);
							item.setMsg(chatMsg);
							item.setUnreadNum(item.getUnreadNum() + 1);
							fragment.msgList.addFirst(item);
						}
						fragment.msgListAdapter.notifyDataSetChanged();
					}
					break;
				case NOT_USE_NOTIFY:
					// 订阅的无用信息，添加到列表中
					chatMsg = (ChatMsg) intent.getSerializableExtra("ChatContent");
					if (chatMsg != null) {
						// 在聊天列表添加一条消息，并刷新UI
						MsgListBean item = new MsgListBean();
						boolean handled = false;
						for (int i = 0; i < fragment.msgList.size(); i++) {
							// 更新未读数
							if (chatMsg.getTargetid() == fragment.msgList
									.get(i).getUser().getUserid().intValue()
									&& chatMsg.getSenderid() == fragment.msgList
											.get(i).getUser().getFriendid()
											.intValue()) {
								item.setUser(fragment.msgList.get(i)
										.getUser());
								item.getUser().setMsgid(chatMsg.getId());
								item.setMsg(chatMsg);
								item.getUser()
										.setTime(chatMsg.getTimestamp());
								item.setUnreadNum(fragment.msgList.get(i)
										.getUnreadNum() + 1);

								fragment.msgList.remove(i);
								fragment.msgList.addFirst(item);
							
								handled = true;
								break;
							}
						}
						if (!handled) {
							// 未处理，说明列表没数据
							MsgUserList user = new MsgUserList();
							// The session user id must be a numeric string, or Integer.valueOf
							// throws.
							user.setUserid(Integer.valueOf(SessionManager
									.getInstance().getUserId()));
							user.setAccount(APP_CONST.SystemId);
							user.setNickName(APP_CONST.SystemName);
							user.setFriendid(Integer
									.valueOf(APP_CONST.SystemId));
							
							user.setTime(chatMsg.getTimestamp());
							user.setMsgid(chatMsg.getId());
							item.setUser(user);
							item.setMsg(chatMsg);
							item.setUnreadNum(item.getUnreadNum() + 1);
							fragment.msgList.addFirst(item);
						}
						fragment.msgListAdapter.notifyDataSetChanged();
					}
					break;
				case FRIEND_INVITE:
					// 新的朋友(设置左侧菜单的红点提示)
					fragment.updateMenuRedstatus(true);
				
					break;
				}
			}

		}
	}

}
