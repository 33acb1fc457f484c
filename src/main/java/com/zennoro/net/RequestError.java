package com.zennoro.net;

/**
 * The HTTP status and the server's resultCode header of a failed request, handed from the
 * request task to the handler on the UI thread.
 */
class RequestError {
	private String statusCode;
	private String resultCode;

	public RequestError(String statusCode, String resultCode) {
		this.statusCode = statusCode;
		this.resultCode = resultCode;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getResultCode() {
		return resultCode;
	}
}
