/*
 * Makes a single POST and parse on a worker thread, then checks the request's status and result
 * codes, sending a RequestError as message 1 on failure or the object as message 0.
 */
package com.zennoro.net;

class PostObjectWithErrorTask implements Runnable {
	
	
	private final ApiRequest request;
	private final Class type;
	private final ObjectHandler handler;
	private final ObjectCallback callback;
	final AsyncRequester owner;
	
	PostObjectWithErrorTask(AsyncRequester o, ApiRequest a, Class t, ObjectHandler h, ObjectCallback l) {
		owner = o;
		request = a;
		type = t;
		handler = h;
		callback = l;
	}
	
	@Override
	public void run() {
		Object result = null;
		result =  request.postObject(type);
		String statuscode = request.getStatusCode2();
		String resultcode = request.getResultCode();
		
		if (owner.useHandler) {
			// Failure means a null code, or a non-empty status that is not "200", or a non-empty
			// resultCode that is not "200"; e.g. 500/null fails, while 200/200 succeeds.
			if((statuscode!=null && !statuscode.isEmpty()
					&& (!statuscode.equals("200") || (resultcode!=null && !resultcode.isEmpty() && !resultcode.equals("200")))) || resultcode==null || statuscode==null){
				RequestError error = new RequestError(request.getStatusCode2(),request.getResultCode());
				handler. obtainMessage(1, error).sendToTarget();
			}else{
				handler.obtainMessage(0, result).sendToTarget();
			}
			
		}
		else {
			callback.onResult(result);
		}
		
	}
}
