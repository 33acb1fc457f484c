/*
 * Static helpers for connectivity checks, logging under one tag, and null-to-default conversion.
 * isConnect asks ConnectivityManager about the active network. isWifiActive scans all networks for
 * a connected one typed WIFI. The logger overloads route a level letter to android.util.Log, and
 * nvl maps null to "" or 0.
 */
package com.neusoft.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Utils {
	static final String TAG = "Analytics SDK";

	/**
	 * 验证设备是否连网
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean mNetwork = false;

		// With no active network this returns null and the result stays false.
		if (cm.getActiveNetworkInfo() != null) {
			mNetwork = cm.getActiveNetworkInfo().isAvailable();
		}

		return mNetwork;
	}
	
	/**
   	 * 软件集成过程中便于开发人员排查，采用Log方式，请将该方法更换成开发团队的标准log方式
   	 */
    public static void logger(String logLevel, String logMsg) {
		// Levels match ignoring case, and any letter other than i, e or d logs nothing.
		if ("i".equalsIgnoreCase(logLevel)) {
			Log.i(TAG, logMsg);
		} else if ("e".equalsIgnoreCase(logLevel)) {
			Log.e(TAG, logMsg);
		} else if ("d".equalsIgnoreCase(logLevel)) {
			Log.d(TAG, logMsg);
		}
	}

	
    /**
     * This overload has no d branch, so "d" with a throwable logs nothing.
     */
    public static void logger(String logLevel,String logMsg,Throwable t){
		if ("i".equalsIgnoreCase(logLevel)) {
			Log.i(TAG, logMsg, t);
		} else if ("e".equalsIgnoreCase(logLevel)) {
			Log.e(TAG, logMsg, t);
		}
	}
    
    public static boolean isWifiActive(Context icontext) {
		boolean isWifiEnabled = false;
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infoArray = null;
		if (connectivity != null) {
			infoArray = connectivity.getAllNetworkInfo();
        }
		if (infoArray != null) {
			for (int i = 0; i < infoArray.length; i++) {
				// The type name must equal "WIFI" exactly, and the first connected match ends the
				// scan.
				if (infoArray[i].getTypeName().equals("WIFI")
						&& infoArray[i].isConnected()) {
					isWifiEnabled = true;
					break;
				}
			}
		}
		return isWifiEnabled;
    }
    
    public static String nvl(String source) {
    	return source == null ? "" : source;
    }
    public static Integer nvl(Integer source) {
    	return source == null ? 0 : source;
    }
    
}
