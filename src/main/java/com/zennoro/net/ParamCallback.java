/*
 * Receives the status and resultCode strings of a failed request.
 */
package com.zennoro.net;

public interface ParamCallback {
	void onPair(String statusCode, String resultCode); 
}
