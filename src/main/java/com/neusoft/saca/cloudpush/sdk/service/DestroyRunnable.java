/*
 * Disconnects and drops the service's binder implementation on its own thread when the service is
 * destroyed.
 */
package com.neusoft.saca.cloudpush.sdk.service;

import android.os.Looper;
import android.os.RemoteException;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;

/**
 * service销毁时在后台线程中断开与平台的连接
 */
class DestroyRunnable implements Runnable
{
    final CloudPushService cloudPushService;

    DestroyRunnable(final CloudPushService cloudPushService){
        this.cloudPushService = cloudPushService;
    }

    /**
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // Each DestroyRunnable runs on a newly created thread, so this prepare is that thread's
        // first and does not throw; the loop itself is never started.
        Looper.prepare();
        try
        {
            if (cloudPushService.cloudPushImpl != null)
            {
                cloudPushService.cloudPushImpl.disconnect();
                // Cleared only after a successful disconnect, so onBind returns null from then on;
                // a RemoteException leaves it set.
                cloudPushService.cloudPushImpl = null;
            }
        }
        catch (RemoteException e)
        {
            CPLog.e("CloudPushService","onDestroy", e);
        }
    }
}
