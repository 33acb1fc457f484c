package com.zennoro.c;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennoro.net.ApiRequest;

/**
 * Sends an ApiRequest on its own thread and hands the parsed answer to Volley listeners on the
 * main thread: get = GET, post = POST. No answer goes to the error listener with the HTTP status.
 */
public class AsyncApiRequest<T> {

	public void get(ApiRequest request, Class<T> c, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		send(request, c, listener, errorListener, false);
	}

	public void post(ApiRequest request, Class<T> c, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		send(request, c, listener, errorListener, true);
	}

	private void send(final ApiRequest request, final Class<T> c, final Response.Listener<T> listener,
			final Response.ErrorListener errorListener, final boolean post) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final T result = post ? request.postObject(c) : request.getObject(c);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.onResponse(result);
						} else {
							errorListener.onErrorResponse(new VolleyError(request.getStatusCode2()));
						}
					}
				});
			}
		}, "Volley Thread").start();
	}
}
