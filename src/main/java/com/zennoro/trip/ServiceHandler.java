/*
 * Receives socket client messages and stops the shared client when a TCP_CONNECT_CLOSE message
 * arrives; other message codes are ignored.
 */
package com.zennoro.trip;

import android.os.Handler;
import android.os.Message;

import com.zennoro.appconst.TASK_CONST;

import java.lang.ref.WeakReference;

/**
 * handler
 */
class ServiceHandler extends Handler
{

    /**
     * mina service
     */
    private final WeakReference<AutoModeService> serviceRef;

    public ServiceHandler(AutoModeService service)
    {
        // A weak reference lets the service be collected while messages are pending; handleMessage
        // then returns early.
        this.serviceRef = new WeakReference<AutoModeService>(service);
    }

    /**
     * handle mina's response
     */
    @Override
    public void handleMessage(Message msg)
    {
        AutoModeService service = serviceRef.get();
        if (service == null)
        {
            return;
        }
        switch (msg.what)
        {
        // close socket
        case TASK_CONST.TCP_CONNECT_CLOSE:
            service.socketClient.stopSocketClientOperation();
            break;
        }
    }
}
