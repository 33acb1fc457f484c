/*
 * Starts each request on a new thread named "SDK Thread" and delivers the outcome through a
 * Handler subclass built here. The handler is created on the calling thread, so callbacks run on
 * that thread's Looper, which must exist. The plain methods pass the parsed result, or null on
 * failure, to the result callback; the WithError variants send failures to a ParamCallback with
 * both codes instead.
 */
package com.zennoro.net;

public class AsyncRequester<T> {
	
	/**
	 * When false, tasks call the callback directly on the worker thread, and the WithError tasks
	 * skip their error check.
	 */
	boolean useHandler = true;
	
	public void fetchList(ApiRequest request, Class<T> c, ListCallback<T> callback) {
		ListHandler<T> handler = new ListHandler<T>(callback); 
		Runnable r = new FetchListTask(this, request, c, handler, callback);
		Thread th = new Thread(r,"SDK Thread");
		th.start();
	}

	/**
	 * errcall must be non-null, since the handler invokes it on every reported failure.
	 */
	public void fetchListWithError(ApiRequest request, Class<T> c, ListCallback<T> callback, ParamCallback errcall) {
		ListHandler<T> handler = new ListHandler<T>(callback, errcall); 
		Runnable r = new FetchListWithErrorTask(this, request, c, handler, callback);
		Thread th = new Thread(r,"SDK Thread");
		th.start();
	}
	
	
	public void fetchObject(ApiRequest request, Class<T> c, ObjectCallback<T> callback) {
		ObjectHandler<T> handler = new ObjectHandler<T>(callback); 
		Runnable r = new FetchObjectTask(this, request, c, handler, callback);
		Thread th = new Thread(r,"SDK Thread");
		th.start();
	}
	
	public void fetchObjectWithError(ApiRequest request, Class<T> c, ObjectCallback<T> callback, ParamCallback errcall) {
		ObjectHandler<T> handler = new ObjectHandler<T>(callback, errcall); 
		Runnable r = new FetchObjectWithErrorTask(this, request, c, handler, callback);
		Thread th = new Thread(r,"SDK Thread");
		th.start();
	}
	
	
	public void postObject(ApiRequest request, Class<T> c, ObjectCallback<T> callback) {
		ObjectHandler<T> handler = new ObjectHandler<T>(callback); 
		
		Runnable r = new PostObjectTask(this, request, c, handler, callback);
		Thread th = new Thread(r,"SDK Thread");
		th.start();
	}
	
	public void postObjectWithError(ApiRequest request, Class<T> c, ObjectCallback<T> callback , ParamCallback errcall) {
		ObjectHandler<T> handler = new ObjectHandler<T>(callback, errcall); 
		Runnable r = new PostObjectWithErrorTask(this, request, c, handler, callback);
		Thread th = new Thread(r,"SDK Thread");
		th.start();
	}
	
}
