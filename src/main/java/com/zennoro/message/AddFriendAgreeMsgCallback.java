/*
 * Forwards the result of DBManager.addFriendAgreeMsg unchanged to the caller's callback: an
 * Integer id, or null on failure.
 */
package com.zennoro.message;

class AddFriendAgreeMsgCallback implements ResultCallback {

	AddFriendAgreeMsgCallback(ChatDbProxy owner, ResultCallback callback) {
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
