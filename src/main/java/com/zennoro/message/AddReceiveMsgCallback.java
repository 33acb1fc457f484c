/*
 * Forwards DBManager.addReceiveMsg's result unchanged to the caller's callback: the stored row id,
 * or 0 after an error.
 */
package com.zennoro.message;

class AddReceiveMsgCallback implements ResultCallback {

	AddReceiveMsgCallback(ChatDbProxy owner, ResultCallback callback) {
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
