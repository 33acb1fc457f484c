/*
 * Forwards DBManager.addIntoMessage's result unchanged to the caller's callback: the new id, or 0
 * when no chat row exists.
 */
package com.zennoro.message;

class AddIntoMessageCallback implements ResultCallback {

	AddIntoMessageCallback(ChatDbProxy owner, ResultCallback callback) {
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
