/*
 * Schedules or cancels a repeating wake-up alarm that broadcasts the heartbeat action. Which one
 * happens depends on the flag passed to the constructor. Each instance does one job: run calls
 * register when the flag is false and unregister when it is true. Both methods build the same
 * broadcast PendingIntent, with the same action, request code 0 and no flags, so the cancel in
 * unregister matches the alarm that register set.
 */
package com.neusoft.saca.cloudpush.sdk.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;

/**
 * 心跳同步模块
 * 
 */
public class HeartbeatService implements Runnable {

    
    private Context context;
    
    private final static String TAG = "HeartbeatService";
    
    /**
     * Milliseconds, used both as the delay before the first firing and as the repeat period, so
     * the first heartbeat comes 60000 ms after scheduling and then every 60000 ms.
     */
    private int heartbeatInterval = 60000;   //  1分钟
    
    private boolean stop = false;
    
    private static boolean registered = false;
    
    public HeartbeatService(Context context ,boolean stop) {
        this.context = context;
        this.stop = stop;
    }

    private synchronized void register(Context ctx) {
        CPLog.d(TAG, "start Heartbeat alarm.");
        AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent();
        i.setAction("com.neusoft.saca.cloudpush.sdk.ACTION_HEARTBEAT");
        PendingIntent pi = PendingIntent.getBroadcast(ctx.getApplicationContext(), 0, i, 0);
        // Clearing any alarm tied to an equal PendingIntent before setting the new one leaves at
        // most one heartbeat alarm active, even if register runs several times.
        am.cancel(pi);
        // 唤醒设备
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + heartbeatInterval,
                heartbeatInterval, pi);
    }

    private void unregister(Context ctx) {
        CPLog.d(TAG, "stop heartbeat alarm.");
        Intent i = new Intent();
        i.setAction("com.neusoft.saca.cloudpush.sdk.ACTION_HEARTBEAT");
        // Built exactly as in register, with the same action, request code 0 and flags, so it
        // matches the scheduled PendingIntent and cancel removes that alarm.
        PendingIntent pi = PendingIntent.getBroadcast(ctx.getApplicationContext(), 0, i, 0);
        AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
    
    @Override
    public void run() {
        // The flag is fixed at construction, so stopping the alarm needs a new instance created
        // with true.
        if(stop){
            unregister(context);
        }else{
            register(context);
        }
    }
    
}
