/*
 * Forwards DBManager.deleteMsgUser's result unchanged to the caller's callback: 1 on success, 0
 * after an error.
 */
package com.zennoro.message;

class DeleteMsgUserCallback implements ResultCallback {

	DeleteMsgUserCallback(ChatDbProxy owner, ResultCallback callback) {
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
