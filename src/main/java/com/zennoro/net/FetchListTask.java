/*
 * Worker-thread body for AsyncRequester.fetchList: runs the GET with retries and hands the list,
 * or null on failure, to the handler as message 0 or straight to the callback.
 */
package com.zennoro.net;

import java.util.List;

class FetchListTask implements Runnable {
	
	
	private final ApiRequest request;
	private final Class type;
	private final ListHandler handler;
	private final ListCallback callback;
	final AsyncRequester owner;
	
	FetchListTask(AsyncRequester o, ApiRequest a, Class t, ListHandler h, ListCallback l) {
		owner = o;
		request = a;
		type = t;
		handler = h;
		callback = l;
	}
	
	@Override
	public void run() {
		List result = null;
		result =  request.getList(type);
		if (owner.useHandler) {
			 handler.obtainMessage(0, result).sendToTarget();
		}
		else {
			callback.onResult(result);
		}
		
	}
}
