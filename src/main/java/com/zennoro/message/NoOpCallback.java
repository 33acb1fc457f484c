/*
 * Ignores whatever result it receives, so the proxied call's outcome is dropped.
 */
package com.zennoro.message;

class NoOpCallback implements ResultCallback {
	NoOpCallback(ChatDbProxy owner){
		this.owner=owner;
	}

	@Override
	public void onResult(Object result) {
		// nothing to do
	}

	final ChatDbProxy owner;
}
