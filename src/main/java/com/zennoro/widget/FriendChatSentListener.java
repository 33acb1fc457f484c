/*
 * Completion callback for storing a received chat message. Only a positive id counts as stored;
 * then the id is set, APP_CONST.CHAT_MSG_NUM is raised and a friend chat broadcast goes out within
 * this app.
 */
package com.zennoro.widget;

import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.MsgUserList;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

class FriendChatSentListener implements ResultCallback{
	final PushNotifier owner;
    private final ChatMsg msg;
    private final MsgUserList userList;
	
	FriendChatSentListener(PushNotifier owner, ChatMsg msg, MsgUserList userList){
    	this.owner = owner;
        this.msg = msg;
        this.userList = userList;
	}
	
	@Override
    public void onResult(Object result) {
		if (result!=null&&((Integer)result)>0) { //插入成功，发送聊天消息广播
        	// The id is set through the owner's content; PushNotifier passes that same ChatMsg as
        	// msg, so the broadcast message carries the id.
        	this.owner.content.getChatMsg().setId(((Integer)result).intValue());
        	APP_CONST.CHAT_MSG_NUM++;
            Intent broadcast = new Intent("ZennoroPushReceiver");
            broadcast.setPackage(this.owner.context.getPackageName());
            broadcast.putExtra("Content", CloudPushCmdEnum.FRIEND_CHAT_MSG);
            broadcast.putExtra("ChatMsg", this.msg);
            broadcast.putExtra("MsgUserList", this.userList);
            this.owner.context.sendBroadcast(broadcast);
		}
	}
}
