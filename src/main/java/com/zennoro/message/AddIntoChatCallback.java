/*
 * Forwards DBManager.addIntoChat's Boolean result unchanged to the caller's callback; the stored
 * owner goes unused here.
 */
package com.zennoro.message;

class AddIntoChatCallback implements ResultCallback {

	AddIntoChatCallback(ChatDbProxy owner, ResultCallback callback) {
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
