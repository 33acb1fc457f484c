package com.neusoft.saca.cloudpush.sdk.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.Time;

import com.neusoft.saca.cloudpush.sdk.log.CPLog;

import java.util.concurrent.TimeUnit;

/**
 * 定时器
 */
public class CallbackTimer
{
    /**
     * Tag used in this class's log calls.
     */
    private static final String TAG          = "CallbackTimer";
    private static String       TIME_OUT     = "TimeOut";

    public static int           CALL_BACK_TIMER_ERROR_NONE = 0;
    public static int           CALL_BACK_TIMER_ERROR_ILLEGAL_ARGUMENTS = 1;
    public static int           CALL_BACK_TIMER_ERROR_STARTED = 2;

    ITimerCallback              mCallback    = null;
    private long                mDelay       = 0;
    private TimeUnit            mTimeUnit    = TimeUnit.MILLISECONDS;
    boolean                     mRepeat      = false;
    private Context             mContext     = null;
    private AlarmManager        mAlarmManager = null;
    PendingIntent               mIntent      = null;
    /**
     * A field initializer, so it is already set when the constructor registers the receiver. The
     * hash in hex gives each instance its own broadcast action, so one timer's alarm does not
     * reach another timer's receiver.
     */
    String                      mTag         = Integer.toHexString( hashCode() );

    public CallbackTimer(ITimerCallback callback, long delay, TimeUnit unit, boolean repeat, Context context)
    {
        mContext = context;
        mAlarmManager = (AlarmManager)mContext.getSystemService( Context.ALARM_SERVICE );

        BroadcastReceiver receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                CPLog.v( TAG, "[onReceive] mTag:" + mTag );
                // A one-shot alarm is spent after firing, so clearing mIntent lets start() arm it
                // again. A repeating timer keeps it, and start() returns
                // CALL_BACK_TIMER_ERROR_STARTED until cancel().
                if ( !mRepeat ){
                    mIntent = null;
                }
                if (mCallback != null) {
                    mCallback.timedOut( CallbackTimer.this );
                }
            }
        };
        // The receiver is registered once per instance, here in the constructor. Only intents
        // whose action is TIME_OUT + mTag are delivered to it.
        mContext.registerReceiver( receiver , new IntentFilter( TIME_OUT + mTag ));

        mCallback = callback;
        mDelay = delay;
        mTimeUnit = unit;
        mRepeat = repeat;
    }

    /**
     * Integer division truncates, so 1,500 microseconds gives 1 ms. MINUTES, HOURS and DAYS fall
     * to the default and are converted with TimeUnit.toMillis.
     */
    private long getDelayInMills(){
        long rc = 0;
        switch( mTimeUnit ){
        case NANOSECONDS:
            rc = mDelay / 1000 / 1000;
            break;
        case MICROSECONDS:
            rc = mDelay / 1000;
            break;
        case MILLISECONDS:
            rc = mDelay;
            break;
        case SECONDS:
            rc = mDelay * 1000;
            break;
        default:
            rc = mTimeUnit.toMillis( mDelay );
            break;
        }
        return rc;
    }

    /**
     * Cancels the timer if it was started. Else, does nothing.
     */
    public void cancel(){
        CPLog.v( TAG, "[cancel]" + " mItent:" + mIntent );
        // Clearing mIntent is what allows a later start() to schedule again.
        if ( mIntent != null ){
            mAlarmManager.cancel( mIntent );
            mIntent = null;
        }
    }

    /**
     * Returns the set delay, without regard to timeunits
     * @return the delay set by CallbackTimer.setDelay(long timeunit). if no delay has been set, returns 0.
     * @see #getDelayTimeUnit()
     */
    public long getDelay()
    {
        // This is the raw value in mTimeUnit, not converted to milliseconds.
        return mDelay;
    }

    /**
     * Returns the time-unit associated with the delay returned by CallbackTimer.getDelay()
     * @return the time-unit applicable to CallbackTimer.getDelay().
     * @see #getDelay()
     */
    public TimeUnit getDelayTimeUnit()
    {
        return mTimeUnit;
    }

    boolean isRepeat(){
        return mRepeat;
    }

    /**
     * Sets the time-out callback method
     * @param callbackMethod - the object which's ITimerCallback.timedOut(CallbackTimer) will be called
     *            when the timer times out, if the timer is started successfully
     */
    public void setCallback(ITimerCallback callbackMethod)
    {
        mCallback = callbackMethod;
    }

    /**
     * Sets the delay in current delay-timeunit
     * @param delay - defines how much time must be passed before the callback-method is called Default value
     *            set to long value
     * @see #setTimeUnit(TimeUnit)
     */
    public void setDelay(long delay)
    {
        mDelay = delay;
    }

    /**
     * Sets the delay in specified delay-timeunit
     * @param delay - defines how much time must be passed before the callback-method is called
     * @param delayTimeUnit - the time-unit of delay. Default to TimeUnit.MILLISECONDS
     */
    public void setDelay(long delay, TimeUnit delayTimeUnit)
    {
        mDelay = delay;
        mTimeUnit = delayTimeUnit;
    }

    public void setRepeat( boolean repeat ){
        mRepeat = repeat;
    }

    /**
     * Sets the time-unit of the delay time
     * @param delayTimeUnit - the time-unit of delay. Default to TimeUnit.MILLISECONDS.
     */
    public void setTimeUnit(TimeUnit delayTimeUnit)
    {
        mTimeUnit = delayTimeUnit;
    }

    /**
     * Starts a timer. Currently running timer already started, and other timers which have started, will not be
     * canceled
     * @return CALL_BACK_TIMER_ERROR_NONE if the timer is successfully started*. If an error has occurred, the
     *         respective status code is returned
     * @see #CALL_BACK_TIMER_ERROR_NONE
     * @see #CALL_BACK_TIMER_ERROR_ILLEGAL_ARGUMENTS
     * @see #CALL_BACK_TIMER_ERROR_STARTED
     */
    public int start()
    {
        CPLog.v( TAG, "[start] mTag:" + mTag );
        int error = CALL_BACK_TIMER_ERROR_NONE;
        // A non-null mIntent means an alarm is pending, so a second start() does not schedule
        // anything.
        if ( mIntent == null ){
            mIntent = PendingIntent.getBroadcast( mContext, 0, new Intent( TIME_OUT + mTag ), 0 );
            final long delay = getDelayInMills();
            final Time timeNow = new Time();
            timeNow.setToNow();
            // The trigger time is wall-clock now plus the delay, to match RTC_WAKEUP. For example,
            // a delay of 5 SECONDS fires 5,000 ms after now.
            final long tiggerMills = timeNow.toMillis( false ) + delay;
            CPLog.v( TAG, "[start] delay:" + delay );
            CPLog.v( TAG, "[start] tiggerMills:" + tiggerMills );

            if ( mRepeat ){
                // The repeat interval equals the initial delay.
                mAlarmManager.setRepeating( AlarmManager.RTC_WAKEUP, tiggerMills, delay, mIntent );
            }else{
                mAlarmManager.set( AlarmManager.RTC_WAKEUP, tiggerMills, mIntent );
            }
        }else{
            error = CALL_BACK_TIMER_ERROR_STARTED;
        }
        CPLog.v( TAG, "[start]" + " error:" + error );
        return error;
    }

}
