/*
 * Runs the shutdown used for a required update. It closes the prompt's message dialog, sets the
 * exit flag, and starts one reconnect thread and one heartbeat service thread. It then cancels all
 * notifications, unregisters the app from push and exits.
 */
package com.zennoro.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.heartbeat.HeartbeatService;
import com.neusoft.saca.cloudpush.sdk.reconnect.ReconnectService;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.widget.PushNotifier;

class UpdatePromptDismissListener implements DialogInterface.OnDismissListener {
    final UpdatePromptDialog promptDialog;

    UpdatePromptDismissListener(UpdatePromptDialog updatePromptDialog) {
        this.promptDialog = updatePromptDialog;
    }

    @Override
	public void onDismiss(DialogInterface dialog) {
		promptDialog.messageDialog.dismiss();
		APP_CONST.EXIT_STATUS=true;
		ReconnectService reconnect=new ReconnectService(promptDialog.context.getApplicationContext(),true);
		HeartbeatService heartbeat=new HeartbeatService(promptDialog.context.getApplicationContext(),true);
		new Thread(reconnect).start();
		new Thread(heartbeat).start();
		
		// The notification manager is stored in the same prompt field that the Back-key path in
		// UpdatePromptDialog assigns.
		promptDialog.notificationManager=(NotificationManager) promptDialog.context.getSystemService(Context.NOTIFICATION_SERVICE);
		PushNotifier.cancelAllNotifications(promptDialog.notificationManager);
		SacaCloudPush.unRegister(promptDialog.context.getApplicationContext());
		ZennoroApplication.getInstance().exitApp();
	}

}
