/*
 * Forwards DBManager.updateUnreadMsg's count of changed rows unchanged to the caller's callback;
 * the stored owner goes unused here.
 */
package com.zennoro.message;

class UpdateUnreadMsgCallback implements ResultCallback {

	UpdateUnreadMsgCallback(ChatDbProxy owner, ResultCallback callback) {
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
