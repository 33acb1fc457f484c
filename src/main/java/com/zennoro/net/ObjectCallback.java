/*
 * Receives the parsed object, or null if nothing was parsed.
 */
package com.zennoro.net;

public interface ObjectCallback<T> {
	void onResult(T result);
}
