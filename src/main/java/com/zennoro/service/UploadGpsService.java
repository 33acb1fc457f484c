/*
 * Background service that, on creation, takes the shared socket client, gives it an
 * UploadGpsHandler, turns on reconnection and runs it on its own thread; destroying the service
 * stops that client. Apart from the service lifecycle, static methods start and stop a single
 * LocationCollector whose fixes reach RunningActivity through GpsInfoHandler. Static lists of
 * fragments and activities form a registry that both handlers search by class name to find the
 * screen to update.
 */
package com.zennoro.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zennoro.appconst.TASK_CONST;
import com.zennoro.bean.RunningUiInfo;
import com.zennoro.socket.SocketMinaClient;
import com.zennoro.trip.LocationCollector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 上传GPS信息到服务器
 * 
 */
public class UploadGpsService extends Service {
    private static final String TAG = "UploadGpsService:";
    /**
     * Holds at most one fragment per class when filled through addFragment; removeFragment is the
     * only other way out.
     */
    private static ArrayList<Fragment> appFragments = new ArrayList<Fragment>();
    /**
     * Holds one activity per class; finishing activities are pruned lazily in addActivities and
     * getActivitiesByName.
     */
    private static ArrayList<Activity> appActivities = new ArrayList<Activity>();
    SocketMinaClient socketMinaClient;
    private static LocationCollector getGpsThead = null;
    /**
     * Set after the collector starts and cleared by stopGPSget, so only one collector runs at a
     * time.
     */
    private static boolean mGetGpsTheadIsRun = false; // 获取GPS的线程是否已开启

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("后台:", TAG + "onCreate()");
        socketMinaClient = SocketMinaClient.getInstance();
        cacheGpsUpload();
    }

    /**
     * 该方法都会被调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("后台:", TAG + "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i("后台:", TAG + "onDestroy()");
        super.onDestroy();
        SocketMinaClient.getInstance().stopSocketClientOperation();
    }

    public static void beginGPSget(Context context, RunningUiInfo runningUiInfo) {
        // A repeated call is ignored, so its runningUiInfo goes unused and the first call's object
        // keeps being updated.
        if (mGetGpsTheadIsRun) {
            return;
        }
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, and messages are delivered on that thread.
        UploadGpsService$GpsInfoHandler handler = new UploadGpsService$GpsInfoHandler();
        getGpsThead = new LocationCollector(context.getApplicationContext());
        // Each fix is copied into runningUiInfo and posted to the handler as message 1003.
        getGpsThead.setCallback(location -> {
            // On a null fix only isEffective changes; lat, lon and speed keep their previous
            // values.
            runningUiInfo.isEffective = location != null;
            if (location != null) {
                runningUiInfo.lat = location.getLatitude();
                runningUiInfo.lon = location.getLongitude();
                // getSpeed is metres per second, so 5 m/s times 3.6 gives 18 km/h.
                runningUiInfo.speed = location.getSpeed() * 3.6;
            }
            // The same object is sent every time, so later fixes overwrite what the activity
            // receives.
            handler.obtainMessage(TASK_CONST.GPS_COLLECT, runningUiInfo).sendToTarget();
        });
        getGpsThead.start();
        mGetGpsTheadIsRun = true;
    }

    public static void stopGPSget() {
        if (getGpsThead != null) {
            getGpsThead.stopCollection();
            // Clearing the reference lets a later beginGPSget build a fresh collector.
            getGpsThead = null;
        }
        mGetGpsTheadIsRun = false;
    }

    /**
     * 缓存 与服务器的Socket长连接, 上传GPS信息
     */
    private void cacheGpsUpload() {
        UploadGpsService$UploadGpsHandler handler = new UploadGpsService$UploadGpsHandler(this);
        socketMinaClient.initClient(handler, getApplicationContext());
        // Reconnection is enabled after initClient and before the client thread starts running.
        socketMinaClient.IS_RECONNECT = true;
        new Thread(socketMinaClient).start();
    }

    /**
     * 向Service 的Fragment 数组添加元素
     * 
     * @param fragment
     */
    public static void addFragment(Fragment fragment) {
        if (appFragments.isEmpty()) {
            appFragments.add(fragment);
        } else {
            Iterator<Fragment> it = appFragments.iterator();
            while (it.hasNext()) {
                Fragment f = it.next();
                // Matching is by exact class name, so a new instance replaces the old one;
                // removing through the list is only allowed because the loop breaks straight
                // after.
                if (f.getClass().getName().equals(fragment.getClass().getName())) {
                    appFragments.remove(f);
                    break;
                }
            }
            appFragments.add(fragment);
        }
    }

    /** Takes a fragment that addFragment registered out of the array again. */
    public static void removeFragment(Fragment fragment) {
        // If the fragment is not registered, nothing happens.
        appFragments.remove(fragment);
    }

    /**
     * 向Service的Activity 数组添加元素
     * 
     * @param activity
     */
    public static void addActivities(Activity activity) {
        if (appActivities.isEmpty()) {
            appActivities.add(activity);
        } else {
            Iterator<Activity> it = appActivities.iterator();
            while (it.hasNext()) {
                Activity f = it.next();
                // Finishing activities are dropped through the iterator during the scan.
                if (f.isFinishing()) {
                    it.remove();
                } else if (f.getClass().getName().equals(activity.getClass().getName())) {
                    appActivities.remove(f);
                    break;
                }

            }
            appActivities.add(activity);
        }
    }

    /**
     * 根据name 得到在数中的Fragment
     * 
     * @param name
     * @return
     */
    public static Fragment getFragmentByName(String name) {

        if (!appFragments.isEmpty()) {
            Log.i("后台:", TAG + "appFragments.size = " + appFragments.size());

            Iterator<Fragment> it = appFragments.iterator();
            while (it.hasNext()) {
                Fragment f = it.next();
                // Matching is by substring of the qualified class name, and the first match in
                // insertion order wins. For example, "MyTripFragment" finds
                // com.zennoro.activity.MyTripFragment, but it would also match any other class
                // whose name contains it.
                if (f != null && f.getClass().getName().indexOf(name) >= 0) {
                    return f;

                }

            }

        }
        return null;
    }

    /**
     * 根据name 得到在数中的Activity
     * 
     * @param name
     * @return
     */
    public static Activity getActivitiesByName(String name) {

        if (!appActivities.isEmpty()) {
            Iterator<Activity> it = appActivities.iterator();
            while (it.hasNext()) {
                Activity f = it.next();
                // A finishing activity is removed here and never returned, so GPS updates stop
                // reaching a closing RunningActivity.
                if (f != null && f.isFinishing()) {
                    it.remove();
                } else if (f != null && f.getClass().getName().indexOf(name) >= 0)
                    return f;
            }

        }

        // Returns null when nothing matches, and both handlers check for that.
        return null;
    }

}
