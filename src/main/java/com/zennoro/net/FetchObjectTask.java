/*
 * Worker-thread body for AsyncRequester.fetchObject: runs the GET with retries and passes the
 * parsed object, or null on failure, to the handler as message 0 or directly to the callback.
 */
package com.zennoro.net;

class FetchObjectTask implements Runnable {
	
	
	private final ApiRequest request;
	private final Class type;
	private final ObjectHandler handler;
	private final ObjectCallback callback;
	final AsyncRequester owner;
	
	FetchObjectTask(AsyncRequester o, ApiRequest a, Class t, ObjectHandler h, ObjectCallback l) {
		owner = o;
		request = a;
		type = t;
		handler = h;
		callback = l;
	}
	
	@Override
	public void run() {
		Object result = null;
		
		result =  request.getObject(type);
		
		if (owner.useHandler) {
			 handler.obtainMessage(0, result).sendToTarget();
		}
		else {
			callback.onResult(result);
		}
		
	}
}
