/*
 * Wraps the system ConnectivityManager, obtained once in the constructor, to report whether an
 * active network exists and is available.
 */
package com.zennoro.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 网络连接
 * 
 */
public class NetworkUtils {
	private ConnectivityManager connectivityManager;
	private Context context;

	public NetworkUtils(Context context) {
		this.context = context;
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isNetworkAvailable() {
		// With no active network the result is false rather than an exception.
		return connectivityManager.getActiveNetworkInfo() != null ? connectivityManager
				.getActiveNetworkInfo().isAvailable() : false;
	}

}
