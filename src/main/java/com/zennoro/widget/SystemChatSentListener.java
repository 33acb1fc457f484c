/*
 * Completion callback for storing a system message: on a non-null id it sets that id, raises
 * APP_CONST.CHAT_MSG_NUM and broadcasts within this app.
 */
package com.zennoro.widget;

import android.content.Intent;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatMsg;
import com.zennoro.message.ResultCallback;
import com.zennoro.util.CloudPushCmdEnum;

class SystemChatSentListener implements ResultCallback{
	private final ChatMsg msg;
	final PushNotifier owner;

	SystemChatSentListener(PushNotifier owner, ChatMsg msg){
		this.owner = owner;
		this.msg = msg;
	}
	
	@Override
	public void onResult(Object result) {
		if (result!=null) { //入数据库成功，发送系统通知消息广播
			this.msg.setId(((Integer)result).intValue());
        	APP_CONST.CHAT_MSG_NUM++;
		    Intent broadcast = new Intent("ZennoroPushReceiver");
		    broadcast.setPackage(owner.context.getPackageName());
		    broadcast.putExtra("Content", CloudPushCmdEnum.NOT_USE_NOTIFY);
		    // System messages travel under the extra "ChatContent", not "ChatMsg" as in the chat
		    // broadcasts.
		    broadcast.putExtra("ChatContent", msg);
		    owner.context.sendBroadcast(broadcast);
		}
	}

}
