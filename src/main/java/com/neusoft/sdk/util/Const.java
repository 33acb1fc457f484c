/*
 * Defines shared string constants. Most are pairs of a short camelCase key and a
 * NeuSoftSDK_-prefixed key for one setting: send strategy, time interval, session timeout,
 * exception logging, Wi-Fi-only sending, channel and app id. It also defines a preferences file
 * name, a last-start-time key and message names.
 */
package com.neusoft.sdk.util;

public class Const {
	
	//SessionID change message
	static public final String SESSIONID_CHANG = "SESSIONID_CHANG";
	
	
	/**
	 * Only the string values matter to code that reads or writes under these keys, so renaming a
	 * value breaks data stored under the old one.
	 */
	static public final String SEND_STRATEGY    = "sendStrategy";
	static public final String NeuSoftSDK_SEND_STRATEGY    = "NeuSoftSDK_SEND_STRATEGY";
	
	static public final String TIME_INTERVAL   = "timeInterval";
	static public final String NeuSoftSDK_TIME_INTERVAL   = "NeuSoftSDK_TIME_INTERVAL";   
	
	static public final String SESSION_TIMEOUT = "sessionTimeout"; 
	static public final String NeuSoftSDK_SESSION_TIMEOUT = "NeuSoftSDK_SESSION_TIMEOUT";  
	
	static public final String EXCEPTION_LOG   = "exceptionLog";  
	static public final String NeuSoftSDK_EXCEPTION_LOG   = "NeuSoftSDK_EXCEPTION_LOG"; 
	
	static public final String ONLY_WIFI       = "onlyWIFI";
	static public final String  NeuSoftSDK_ONLY_WIFI       = "NeuSoftSDK_ONLY_WIFI";
	
	static public final String CHANNEL         = "channel";   
	static public final String NeuSoftSDK_CHANNEL         = "NeuSoftSDK_CHANNEL";  
   
    
    static public final String APP_ID      = "appId";  
	static public final String NeuSoftSDK_APP_ID      = "NeuSoftSDK_APP_ID"; 
	
	
	static public final String SHARED_PREF              = "Neusoft_Stat_SDK_SendRem";  
	
	static public final String LAST_START_TIME           = "lastStartTime";
	
	/** SDK app start message */
	static public final String APP_START = "APP_START";
	
	
    
}
