/*
 * Handles messages on the handler given to the socket client in cacheGpsUpload. The service is
 * held only through a weak reference, so a queued message does not keep a destroyed service from
 * being collected. A connection-close message stops the socket client, but only while the service
 * still exists. Any other code is ignored.
 */
package com.zennoro.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zennoro.appconst.TASK_CONST;
import com.zennoro.activity.MyTripFragment;

import java.lang.ref.WeakReference;

class UploadGpsService$UploadGpsHandler  extends Handler{
    private final WeakReference<UploadGpsService> mService;

    public UploadGpsService$UploadGpsHandler(UploadGpsService service) {
        mService = new WeakReference<UploadGpsService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        // This is null once the service has been collected, and only the close case depends on it.
        UploadGpsService service = mService.get();
        switch (msg.what) {
        case TASK_CONST.TCP_CONNECT_CLOSE:
            if (service != null) {
                service.socketMinaClient.stopSocketClientOperation();
            }
            break;
        // Code 1004 carries a String in obj, refreshes the trip list (MyTripFragment) if one is registered.
        case TASK_CONST.MSG_UPLOAD_TRIP_FINISHED: // 找到对应Fragment
            MyTripFragment homeFragment = (MyTripFragment) UploadGpsService.getFragmentByName("MyTripFragment");
            if (homeFragment != null) {
                Log.i("后台:", "UploadGpsService:调用homeFragment.onRefresh()");
                homeFragment.onRefresh();
            }
            break;
        default:
            break;
        }
    }
}
