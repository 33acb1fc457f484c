/*
 * Receives the CallbackTimer that expired, so one callback can serve several timers.
 */
package com.neusoft.saca.cloudpush.sdk.timer;

public interface ITimerCallback {

    void timedOut(CallbackTimer timer);
}
