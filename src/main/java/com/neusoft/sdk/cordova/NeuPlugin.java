/*
 * Static bridge that forwards Cordova calls for page, event and account tracking to NeuService.
 */
package com.neusoft.sdk.cordova;

import android.content.Context;

import com.neusoft.sdk.NeuDispatcher;
import com.neusoft.sdk.NeuService;

/**
 * Cordova插件调用NeuService的入口
 */
public class NeuPlugin {

	public static void startPage(Context context, String viewName) {
		NeuService.onPageStart(context, viewName);
	}

	public static void stopPage(Context context, String viewName) {
		NeuService.onPageEnd(context, viewName);
	}

	public static void startEvent(Context context, String eventName, String label) {
		NeuService.onEventStart(context, eventName, label);
	}

	public static void stopEvent(Context context, String eventName, String label) {
		NeuService.onEventEnd(context, eventName, label);
	}

	/**
	 * 记录一个已结束的计时事件，time为其持续毫秒数
	 */
	public static void setEventTime(Context context, String eventName, long time) {
		// Everything here is in seconds: with end 1000 and time 5000 ms, the start becomes 1000 -
		// 5 = 995, and integer division drops any sub-second part of time.
		long end = System.currentTimeMillis() / 1000;
		// The start is recorded before the end, both with an empty label and the application
		// context.
		NeuDispatcher.getInstance().onEventStart(context.getApplicationContext(), eventName, "", end - time / 1000);
		NeuDispatcher.getInstance().onEventEnd(context.getApplicationContext(), eventName, "", end);
	}

	public static void setAccount(Context context, String account) {
		NeuService.setAccount(context, account, false);
	}
}
