/*
 * Logs whether a push-info request succeeded; it changes no state.
 */
package com.zennoro.activity;

import android.util.Log;

import com.zennoro.net.ObjectCallback;

class PushInfoCallback implements ObjectCallback<Integer>
{
    final ZennoroPushReceiver receiver;

    PushInfoCallback(ZennoroPushReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void onResult(Integer result)
    {
        // Only the value 1 counts as success. A null value or any other number is logged as a
        // failure.
        if(result == null || result.intValue() != 1)
        {
            Log.i("ZennoroPushReceiver", "getPushInfo failed");
        }
        else
        {
            Log.i("ZennoroPushReceiver", "getPushInfo success");
        }
    }
}
