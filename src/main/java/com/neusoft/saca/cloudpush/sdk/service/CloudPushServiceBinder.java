/*
 * Binder that returns the service it was built with; getService is package-private, so only this
 * package can reach the service through it.
 */
package com.neusoft.saca.cloudpush.sdk.service;

import android.os.Binder;

public class CloudPushServiceBinder extends Binder
{
    final CloudPushService cloudPushService;

    public CloudPushServiceBinder(final CloudPushService cloudPushService)
    {
        this.cloudPushService = cloudPushService;
    }
    CloudPushService getService()
    {
        return cloudPushService;
    }
}
