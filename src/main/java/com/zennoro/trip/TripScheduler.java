package com.zennoro.trip;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.zennoro.activity.ZennoroApplication;
import com.zennoro.bean.TripTrack;
import com.zennoro.jni.NDkInterface;
import com.zennoro.util.StringUtils;

import java.util.Date;

/**
 * auto mode manager is used to manage driving situation
 */
public class TripScheduler implements LocationCallback
{
    /**
     * Lazily created singleton; getInstance has no locking.
     */
    private static TripScheduler instance;

    /**
     * auto mode status
     */
    private AutoModeStatus status = AutoModeStatus.INIT;

    private SleepAsyncTask sleepTask;

    private NDkInterface nativeInterface = new NDkInterface();

    private TripListener listener;

    private LocationCollector collector;

    /**
     * Package-visible because SleepAsyncTask sets and clears it directly.
     */
    boolean sleeping = false;

    private boolean running;

    private TripScheduler()
    {
        // don't allow other to new this object
    }

    public static TripScheduler getInstance()
    {
        if (instance == null)
        {
            instance = new TripScheduler();
        }
        return instance;
    }

    /**
     * Does nothing for 0 or while a sleep is pending. SleepAsyncTask sleeps ms * 1000
     * milliseconds, so 3600 sleeps one hour.
     */
    public void startSleep(long ms)
    {
        if (ms == 0 || sleeping)
        {
            return;
        }
        sleeping = true;
        if (sleepTask != null
                && sleepTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            // cancel(true) interrupts the sleeping thread. The task then returns null and
            // onPostExecute is not called.
            sleepTask.cancel(true);
            sleepTask = null;
        }
        sleepTask = new SleepAsyncTask(this);
        Long minite60 = ms;
        Long[] times = new Long[] { minite60 };
        sleepTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, times);
    }

    /**
     * When user is login,start motion detection
     */
    public void startTrack(Context app)
    {
        if (running)
        {
            nativeInterface.exitTrackRtRecMod();
            running = false;
            sleeping = false;
            if (collector != null)
            {
                collector.stopCollection();
                collector = null;
            }
        }
        nativeInterface.initTrackRtRecMod();
        running = true;
        // 2.the time period for refreshing location
        collector = new LocationCollector(app);
        collector.setCallback(this);
        collector.start();
    }

    /**
     * 开启传感器.
     */

    public void start(Context app, boolean isAutoStart)
    {
        // When already running, isAutoStart true is a no-op and false moves to DRIVE. When not
        // running, native detection and the collector start; an auto start waits in INIT for the
        // native judge.
        Log.i("AutoModeManager", "start:isAutoStart=" + isAutoStart);
        if (running)
        {
            if (!isAutoStart)
            {
                // running and trip is start,start trip manager
                listener.onDrive();
                status = AutoModeStatus.DRIVE;
            }

        } else
        {
            nativeInterface.initTrackRtRecMod();
            running = true;
            // The collector's constructor already requests GPS updates; start() begins its 2 s
            // polling loop.
            collector = new LocationCollector(app);
            collector.setCallback(this);
            collector.start();
            // 1.if app is start and trip is starting,trip manager is starting
            // if app is start and trip is not starting,trip manager is waiting
            // to start..
            if (!isAutoStart)
            {
                listener.onDrive();
                status = AutoModeStatus.DRIVE;
            } else
            {
                status = AutoModeStatus.INIT;
            }

        }

    }

    /**
     * the callback of location
     */
    @Override
    public void onLocation(Location location)
    {
        // Called from the collector thread about every 2 s. A null location means no fix, or a fix
        // older than 100 s.
        Log.i("AutoModeManager", "getGPS:mStatus=" + status);
        TripTrack tt = new TripTrack();
        String time = StringUtils.dateToString(new Date());
        // 1.if location is null,construct a TripTrack object,judge=-1
        if (location == null)
        {
            // A missing fix is passed to native code with zero longitude, latitude and speed.
            tt.setTripTrack(0, time, 0, 0, 0);
        }
        // 2.else,get parameter of gpsInfo,and construct a TripTrack object
        else
        {
            // Speed is converted from m/s to km/h, so 10 m/s becomes 36.
            tt.setTripTrack(0,
                    time,
                    location.getLongitude(),
                    location.getLatitude(),
                    location.getSpeed() * 3.6);
        }
        // 3.judge driving status of user in native
        nativeInterface.judgeGpsInfoAtNative(tt);
        Log.i("AutoModeManager", "getGPS:isSleeping=" + sleeping);
        // For judge -1 while not sleeping, DRIVE ends the trip if onStop agrees, and any other
        // status returns to INIT. While sleeping, only DRIVE records the sample.
        if (tt.getJudge() == -1)
        {
            if (!sleeping)
            {
                if (status == AutoModeStatus.DRIVE)
                {
                    // status is driving, status changed into stop,and trip is
                    // ended
                    if (listener.onStop())
                    {
                        status = AutoModeStatus.STOP;
                        // AUTOENDTRIP lets AutoModeService stop the scheduler when auto mode is no
                        // longer possible.
                        Intent i = new Intent("AutoModeOperation");
                        i.putExtra("Operation", OperationType.AUTOENDTRIP);
                        ZennoroApplication.getInstance().sendBroadcast(i);
                    } else
                    {
                        // onStop returns false when TripManager hands the stop to its UI handler.
                        // DRIVE is kept, so the next sample asks again.
                        status = AutoModeStatus.DRIVE;// Not stop or stop not
                                                      // completely,not change
                                                      // status
                    }
                } else
                {
                    status = AutoModeStatus.INIT;
                }
            }// if sleeping,and status is not driving,do nothing
            else
            {
                if (status == AutoModeStatus.DRIVE)
                {
                    // put data into sqlite,when sleeping and driving
                    listener.onTrack(tt, location);
                }

            }
        } else if (tt.getJudge() == 0)
        {
            // A judge of 0 or 1 always ends a pending sleep.
            if (sleeping)
            {
                cancelSleep();
            }
            // For judge 0 outside a trip, INIT becomes STOP and no listener is called.
            if (status == AutoModeStatus.INIT || status == AutoModeStatus.STOP)
            {
                // when user is not driving,and judge==0,status is stop
                status = AutoModeStatus.STOP;
            } else if (status == AutoModeStatus.DRIVE)
            {
                // when user is driving,status should be changed into stopping
                // status
                // save track when driving and stopped
                Log.i("AutoModeManager", "tt.getJudge() == 0");

                if (listener.onStop())
                {
                    status = AutoModeStatus.STOP;
                    Intent i = new Intent("AutoModeOperation");
                    i.putExtra("Operation", OperationType.AUTOENDTRIP);
                    ZennoroApplication.getInstance().sendBroadcast(i);
                } else
                {
                    status = AutoModeStatus.DRIVE;// stop not completely,not
                                                  // change status
                }

            }
        } else if (tt.getJudge() == 1)
        {
            if (sleeping)
            {
                cancelSleep();
            }
            // For judge 1, INIT or STOP starts a trip, and in DRIVE every sample is recorded.
            if (status == AutoModeStatus.INIT || status == AutoModeStatus.STOP)
            {
                status = AutoModeStatus.DRIVE;
                // start trackmanager as normal mode
                listener.onDrive();
            } else if (status == AutoModeStatus.DRIVE)
            {
                listener.onTrack(tt, location);
            }
        }
    }

    public void setListener(TripListener listener)
    {
        this.listener = listener;
    }

    /**
     * 停止传感器
     */
    public void stop()
    {
        // Does nothing when not running, so repeated stops do not call onStop again. status is
        // left as it is, and the next start() sets it.
        if (!running)
        {
            return;
        }
        if (collector != null)
        {
            collector.stopCollection();
            collector = null;
        }
        nativeInterface.exitTrackRtRecMod();
        running = false;
        cancelSleep();
        // call by user :stop trip
        Log.i("AutoModeManager", "mAutoModeListener.stop");
        // Asks the listener to end any trip, whatever the current status.
        listener.onStop();
    }

    /**
     * Can be called with no sleep pending; in that case it only clears the flag.
     */
    public void cancelSleep()
    {
        sleeping = false;
        if (sleepTask != null
                && sleepTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            sleepTask.cancel(true);
            sleepTask = null;
        }
    }
}
