/*
 * Forwards DBManager.getHistoryMsg's page of messages, oldest first, or null, unchanged to the
 * caller's callback.
 */
package com.zennoro.message;

class GetHistoryMsgCallback implements ResultCallback {

	GetHistoryMsgCallback(ChatDbProxy owner, ResultCallback callback) {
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
