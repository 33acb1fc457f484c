/*
 * Writes the id returned by DBManager.addMsg back into the message, so a returned 0 sets id 0; a
 * null result, from a failed reflective call, leaves it unchanged.
 */
package com.zennoro.message;

import com.zennoro.bean.ChatMsg;

class AddMsgIdCallback implements ResultCallback {

	AddMsgIdCallback(ChatDbProxy owner, ChatMsg msg) {
		this.owner = owner;
		this.msg = msg;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			int msgid = ((Integer) result).intValue();
			msg.setId(msgid);
		}
	}

	final ChatDbProxy owner;
	private final ChatMsg msg;

}
