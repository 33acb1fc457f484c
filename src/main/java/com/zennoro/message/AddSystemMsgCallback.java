/*
 * Forwards DBManager.addSystemMsg's Integer result unchanged to the caller's callback; the stored
 * owner goes unused here.
 */
package com.zennoro.message;

class AddSystemMsgCallback implements ResultCallback {

	AddSystemMsgCallback(ChatDbProxy owner, ResultCallback callback) {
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
