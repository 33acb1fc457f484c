/*
 * Completion callback for storing a friend-agree chat message. On a non-null id it sets that id on
 * the message, raises APP_CONST.CHAT_MSG_NUM, and broadcasts the message and user list as a friend
 * chat message to receivers in this app's package.
 */
package com.zennoro.widget;

import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.MsgUserList;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

class FriendAgreeSentListener implements ResultCallback{
	final PushNotifier owner;
    private final ChatMsg msg;
    private final MsgUserList userList;

	FriendAgreeSentListener(PushNotifier owner, ChatMsg msg, MsgUserList userList){
		this.owner = owner;
        this.msg = msg;
        this.userList = userList;
	}
	
	@Override
    public void onResult(Object result) {
		if (result!=null) { //插入成功，发送聊天消息广播
        	// The result must be an Integer; any other type throws ClassCastException.
        	this.msg.setId(((Integer)result).intValue());
        	APP_CONST.CHAT_MSG_NUM++;
            Intent broadcast = new Intent("ZennoroPushReceiver");
            broadcast.setPackage(owner.context.getPackageName());
            broadcast.putExtra("Content", CloudPushCmdEnum.FRIEND_CHAT_MSG);
            broadcast.putExtra("ChatMsg", this.msg);
            broadcast.putExtra("MsgUserList", this.userList);
            owner.context.sendBroadcast(broadcast);
		}
	}
}
