/*
 * Logs, under the PushNotification tag, whether the chat receipt request returned a non-null
 * Integer.
 */
package com.zennoro.widget;

import android.util.Log;

import com.zennoro.net.ObjectCallback;

class ChatReceiptListener implements ObjectCallback<Integer>{
	final PushNotifier owner;
	
	ChatReceiptListener(PushNotifier owner){
		this.owner = owner;
	}
	
	@Override
    public void onResult(Integer result) {
		if (result!=null) {
			Log.i("PushNotification", "chatReceipt OK");
		} else {
			Log.i("PushNotification", "chatReceipt NG");
		}
	}
}
