package com.neusoft.sdk.util;

public class URLConfig {
	
	/** the base SERVICE URL */
	public static final String SERVICE_URL = "203.0.113.10";

}
