/*
 * Receives one result object, possibly null, from an asynchronous call.
 */
package com.zennoro.message;

public interface ResultCallback {

	void onResult(Object result);

}
