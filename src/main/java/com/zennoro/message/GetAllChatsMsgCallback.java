/*
 * Forwards DBManager.getAllChatsMsg's list of MsgListBean, or null, unchanged to the caller's
 * callback.
 */
package com.zennoro.message;

class GetAllChatsMsgCallback implements ResultCallback {

	GetAllChatsMsgCallback(ChatDbProxy owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		callback.onResult(result);
	}

	final ChatDbProxy owner;
	private final ResultCallback callback;

}
