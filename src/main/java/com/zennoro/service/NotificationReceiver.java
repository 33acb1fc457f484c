/*
 * Handles broadcasts from a notification button. It logs any non-empty fragmentName extra, and
 * shows a long toast when the intent's action equals the click constant.
 */
package com.zennoro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class NotificationReceiver extends BroadcastReceiver {
	/**
	 * Action string that onReceive compares against; a sender must set exactly this value for the
	 * toast to appear.
	 */
	public static final String NOTIFICATION_ITEM_BUTTON_CLICK = "com.zennoro.notification.NotificationReceiver.click";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String fragmentName = intent.getStringExtra("fragmentName");
		if (fragmentName != null && !fragmentName.isEmpty()) {
			Log.i("tester", "NotificationReceiver:fragmentName" + fragmentName);
		}

		if (action.equals(NOTIFICATION_ITEM_BUTTON_CLICK)) {
			Toast.makeText(context, context.toString() + "通知栏点击", Toast.LENGTH_LONG).show();
		}
	}
}
