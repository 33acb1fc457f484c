/*
 * Dispatches broadcasts by action. A connectivity change that reports a network, or a reconnect
 * alarm, resumes push. A heartbeat alarm starts CloudPushManager with a heartbeat extra. A
 * registration broadcast stores the device token. A notification or message receipt marks that
 * message's ACK in the local database, and any other action is ignored. The service connection,
 * once bound, reads the device token from the remote service and passes it to
 * CommonUtil.setConnectionURL.
 */
package com.neusoft.saca.cloudpush.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.neusoft.saca.cloudpush.sdk.CloudPushManager;
import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.neusoft.saca.cloudpush.sdk.database.CloudPushDatabaseManager;
import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService;
import com.neusoft.saca.cloudpush.sdk.util.CommonUtil;

public class CloudPushReceiver extends BroadcastReceiver {
    private final String TAG = "CloudPushReceiver";
    /**
     * Set from the binder when the connection completes; it is null until then.
     */
    ICloudPushService cloudPushIf;

    
    private ServiceConnection cloudPushConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CPLog.d(TAG, "onServiceConnected");
            cloudPushIf = ICloudPushService.Stub.asInterface(service);
            try {
                // The remote call throws RemoteException if the service side is gone; the trace is
                // printed and setConnectionURL is not called.
                CommonUtil.setConnectionURL(cloudPushIf.getDeviceToken());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //do nothing
        }
    };
    
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must be non-null, because the first comparison calls equals on it; the later
        // branches read the same action again through getAction.
        String action = intent.getAction();
        // 处理网络连接状态
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            CPLog.d(TAG, "CONNECTIVITY_ACTION");
            // Defaults to false when the extra is absent, so a connectivity broadcast without it
            // counts as connected and triggers a reconnect.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) { // 断网
                CPLog.d(TAG, "network disconnected");
            } else {
                CPLog.d(TAG, "network connected");
                reconnect(context);
            }
        } else if (intent.getAction().equals("com.neusoft.saca.cloudpush.sdk.ACTION_HEARTBEAT")) {
            CPLog.d(TAG, "ACTION_HEART_BEAT");
            heartBeat(context);
        } else if (intent.getAction().equals("com.neusoft.saca.cloudpush.sdk.ACTION_RECONNECT")) {  // 接受自动重连广播
        	CPLog.d(TAG, "ACTION_RECONNECT");
        	reconnect(context);
        }
        else if (intent.getAction().equals("com.neusoft.saca.cloudpush.sdk.REGISTRATION")) {
            CPLog.d(TAG, "ACTION_REGISTER_ID");
            // Takes the token from the DEVICE_TOKEN extra; if the extra is missing, null is passed
            // on.
            CommonUtil.setDeviceToken(intent.getStringExtra("DEVICE_TOKEN"));
        }
        // 接收到消息，更新ack
        else if ("com.neusoft.saca.cloudpush.sdk.NOTIFICATION_RECEIVED".equals(action)
                || "com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED".equals(action)) {
            // The id is read as a long that defaults to 0. Only positive ids reach the database,
            // so a missing extra or an id of 0 is logged and skipped.
            long msgId = intent.getLongExtra("EXTRA_NOTIFICATION_ID", 0);
            // 更新消息ACK状态
            CPLog.d(TAG, "sdk receiver msg , msgId=" + msgId);
            if(msgId > 0){
                CloudPushDatabaseManager.getInstance(context).updateMessageAck(msgId);
            }
        }
    }

    /**
     * 发送心跳包
     */
    private void heartBeat(Context cx) {
        // 启动服务播发心跳
        Intent intent = new Intent(cx, CloudPushManager.class);
        // The extra's value is the heartbeat action string, and CloudPushManager is started as a
        // Service each time the heartbeat alarm fires.
        intent.putExtra("EXTRA_HEART_BEAT", "com.neusoft.saca.cloudpush.sdk.ACTION_HEARTBEAT");
        cx.startService(intent);
        
    }
    
    /**
     * 重新连接
     */
    private void reconnect(Context cx) {
    	// Both the connectivity-restored branch and the reconnect-alarm branch end here, passing
    	// the application context, not the receiver's context.
    	SacaCloudPush.resumePush(cx.getApplicationContext());
    }
}
