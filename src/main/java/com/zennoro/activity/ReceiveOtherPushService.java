package com.zennoro.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started for a push of another kind while the ringer is on; it binds nothing.
 */
public class ReceiveOtherPushService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
