/*
 * Logs the user out in one pass on click. It blanks the session fields and clears the fragment's
 * stored preferences, starts new ReconnectService and HeartbeatService runnables on their own
 * threads, and cancels notifications. It then unregisters from SacaCloudPush, calls
 * ZennoroPushReceiver.clearInviteState, broadcasts USERLOGINOUT on "AutoModeOperation", and
 * finally goes to the main frame. The steps run in this order on the calling thread, so
 * preferences are cleared before any service thread starts.
 */
package com.zennoro.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.heartbeat.HeartbeatService;
import com.neusoft.saca.cloudpush.sdk.reconnect.ReconnectService;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.trip.OperationType;
import com.zennoro.widget.PushNotifier;

class LogoutClickListener implements android.view.View.OnClickListener {

    final MySettingtFragment fragment;

    LogoutClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Session values are blanked to empty strings, not null.
        SessionManager.getInstance().setToken("");
        SessionManager.getInstance().setUserId("");
        SessionManager.getInstance().setNickname("");
        SharedPreferences.Editor editor = fragment.preferences.edit();
        editor.putString("userid", "");
        editor.putString("token", "");
        editor.putString("username", "");
        editor.putString("password", "");
        editor.putString("phone", "");
        editor.putString("cartype", "");

        editor.putString("nickname", "");
        editor.putString("imageurl", "");

        // Android applies clear() before the puts when committing, so the file ends with no keys
        // at all, not even the blank values put above.
        editor.clear();
        editor.commit();
        APP_CONST.EXIT_STATUS = false;
        ReconnectService reconnectService = new ReconnectService(fragment.parentContext.getApplicationContext(), true);
        HeartbeatService heartBeatService = new HeartbeatService(fragment.parentContext.getApplicationContext(), true);
        // 开启重连和心跳服务
        new Thread(reconnectService).start();
        new Thread(heartBeatService).start();
        // clear notifications
        fragment.manager = (NotificationManager) fragment.parentContext.getSystemService(Context.NOTIFICATION_SERVICE);
        PushNotifier.cancelAllNotifications(fragment.manager);
        // 注销推送服务
        SacaCloudPush.unRegister(fragment.parentContext.getApplicationContext());
        ZennoroPushReceiver.clearInviteState();

        Intent intent = new Intent("AutoModeOperation");
        intent.putExtra("Operation", OperationType.USERLOGINOUT);
        fragment.parentContext.sendBroadcast(intent);
        fragment.gotoMainFrame();

    }
}
