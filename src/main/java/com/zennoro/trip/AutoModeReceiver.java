/*
 * Passes every received broadcast to AutoModeService.onOperation, which checks the action and the
 * OperationType extra itself.
 */
package com.zennoro.trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * receive auto mode operations
 */
class AutoModeReceiver extends BroadcastReceiver
{
    final AutoModeService service;

    AutoModeReceiver(AutoModeService service)
    {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        service.onOperation(context, intent);
    }

}
