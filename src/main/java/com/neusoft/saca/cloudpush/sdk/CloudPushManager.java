/*
 * Android service that passes each start Intent on to a bound ICloudPushService. onCreate starts
 * the binding, and until onServiceConnected supplies the binder, onStartCommand queues intents in
 * pending; the connection callback then replays them in arrival order. handle routes each intent:
 * a heartbeat intent sends only heartbeat, and any other intent sets debug, builds a RegInfo from
 * its extras plus this app's package name, then calls unregister or register with the control URL.
 * Binder failures are only logged.
 */
package com.neusoft.saca.cloudpush.sdk;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;
import com.neusoft.saca.cloudpush.sdk.service.CloudPushService;
import com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService;
import com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The service SacaCloudPush and CloudPushReceiver start. It binds CloudPushService and hands each
 * start Intent on to it: heartbeat, unregister, or register (which connects on success).
 */
public class CloudPushManager extends Service {

    private static final String TAG = "CloudPushManager";

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; onStartCommand uses
     * this null to decide whether to queue an intent or handle it at once.
     */
    private ICloudPushService cloudPushIf;

    /**
     * Intents that came before the binding was made; handled once it is.
     */
    private final List<Intent> pending = new ArrayList<Intent>();

    private ServiceConnection cloudPushConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CPLog.d(TAG, "onServiceConnected");
            cloudPushIf = ICloudPushService.Stub.asInterface(service);
            for (Intent intent : pending) {
                handle(intent);
            }
            // Cleared after the replay so that a later reconnect does not send these intents a
            // second time.
            pending.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            cloudPushIf = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, CloudPushService.class), cloudPushConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // While unbound or disconnected, the intent waits in pending until the next
            // onServiceConnected.
            if (cloudPushIf == null) {
                pending.add(intent);
            } else {
                handle(intent);
            }
        }
        // START_STICKY lets the system recreate the service after it is killed; on such a restart
        // the intent can be null, which the check above skips.
        return START_STICKY;
    }

    private void handle(Intent intent) {
        try {
            // A heartbeat intent returns before setDebug, so any debug, URL or registration extras
            // it carries are ignored.
            if (intent.hasExtra(SacaCloudPush.EXTRA_HEART_BEAT)) {
                cloudPushIf.heartbeat();
                return;
            }
            cloudPushIf.setDebug(intent.getBooleanExtra(SacaCloudPush.EXTRA_DEBUG, false));
            String url = intent.getStringExtra(SacaCloudPush.EXTRA_CONTROL_URL);
            RegInfo regInfo = new RegInfo(intent.getStringExtra(SacaCloudPush.EXTRA_APPKEY), getPackageName(),
                    intent.getStringExtra(SacaCloudPush.EXTRA_IMEI),
                    intent.getStringExtra(SacaCloudPush.EXTRA_DEVICE_TOKEN));
            // A missing unregister extra defaults to false, so every non-heartbeat intent
            // registers unless it asks to unregister.
            if (intent.getBooleanExtra(SacaCloudPush.EXTRA_UNREGISTER, false)) {
                cloudPushIf.unregister(url, regInfo);
            } else {
                cloudPushIf.register(url, regInfo);
            }
        } catch (RemoteException e) {
            // CPLog writes this only while its debug flag is on, so with debug off a failed call
            // leaves no trace.
            CPLog.e(TAG, "cloud push service call error", e);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in onCreate before the service itself is torn down.
        unbindService(cloudPushConn);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
