/*
 * Holds the state of the current trip and acts as TripScheduler's listener. onDrive starts a trip;
 * onTrack turns each sample into a RunningUiInfo for the UI handler and a GpsTable row; onStop
 * ends the trip either itself or by asking the UI handler to. A single instance is shared, so
 * tripping, tripId and runningInfo describe one trip at a time. startTrip must run before onTrack
 * reads runningInfo, and the tripping check guarantees this, since only startTrip sets it true.
 */
package com.zennoro.trip;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.zennoro.appconst.TASK_CONST;
import com.zennoro.activity.ZennoroApplication;
import com.zennoro.activity.SessionManager;
import com.zennoro.bean.GpsTable;
import com.zennoro.bean.RunningUiInfo;
import com.zennoro.bean.TripTrack;
import com.zennoro.util.GeoDistanceUtils;
import com.zennoro.util.StringUtils;
import com.zennoro.widget.TripNotifier;

import java.util.Date;

/**
 * trip manager
 */
public class TripManager implements TripListener
{
    private static TripManager instance;

    /**
     * When set, onTrack posts UI updates to it and onStop hands ending the trip over to it.
     */
    private Handler handler;

    /**
     * Running totals of the current trip: the distance accumulated across fixes and the lat and
     * lon of the last fix.
     */
    private RunningUiInfo runningInfo;

    /**
     * trip id(db setted is 0)
     */
    private int tripId;

    /**
     * when tripping,trip is true,first enter is false
     */
    private boolean tripping;

    private TripManager()
    {
        // don't allow other to new this object
    }

    public static TripManager getInstance()
    {
        if (instance == null)
        {
            instance = new TripManager();
        }
        return instance;
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * when get track data,add db
     */
    @Override
    public void onTrack(TripTrack tt, Location location)
    {
        Log.i("TripManager", "running");
        // Samples before a trip starts or after it stops are dropped, which also keeps runningInfo
        // from being read before startTrip creates it.
        if (!tripping || tt == null)
        {
            return;
        }
        // 从TripTrack t中读数据，放入RunningUiInfo r中返回UI
        RunningUiInfo runningUiInfo = new RunningUiInfo();
        if (location != null)
        {

            // Distance accumulates only from the second fix, because startTrip sets lat and lon to
            // 0. Only the exact point (0, 0) is treated as unset.
            if (this.runningInfo.lat != 0
                    || this.runningInfo.lon != 0)
            {
                double distanceBase = GeoDistanceUtils.haversineDistance(this.runningInfo.lat,
                        this.runningInfo.lon,
                        location.getLatitude(),
                        location.getLongitude());
                // With fixes A then B, A adds nothing because lat and lon are still 0, and B adds
                // the haversine distance from A to B.
                this.runningInfo.distance = this.runningInfo.distance
                        + distanceBase;
            }
            runningUiInfo.date = this.runningInfo.date;
            runningUiInfo.time = this.runningInfo.time;
            runningUiInfo.distance = this.runningInfo.distance;
            runningUiInfo.isEffective = true;
            runningUiInfo.speed = tt.getSpeed();
            this.runningInfo.lat = location.getLatitude();
            this.runningInfo.lon = location.getLongitude();
            runningUiInfo.lat = location.getLatitude();
            runningUiInfo.lon = location.getLongitude();
            runningUiInfo.judge = tt.getJudge();
        } else
        {
            // Without a fix the UI gets the unchanged totals, isEffective false and tt's
            // coordinates, while runningInfo keeps its last fix, so the next fix measures from
            // there.
            runningUiInfo.date = this.runningInfo.date;
            runningUiInfo.time = this.runningInfo.time;
            runningUiInfo.distance = this.runningInfo.distance;
            runningUiInfo.isEffective = false;
            runningUiInfo.speed = tt.getSpeed();
            runningUiInfo.lat = tt.getLatitude();
            runningUiInfo.lon = tt.getLongitude();
            runningUiInfo.judge = tt.getJudge();
        }

        // Each sample posts a fresh RunningUiInfo as a GPS_COLLECT message, handled on the
        // handler's thread.
        if (handler != null)
            handler.obtainMessage(TASK_CONST.GPS_COLLECT, runningUiInfo).sendToTarget();

        // 将TripTrack t中的数据放入GpsTable
        if (location != null)
        {
            GpsTable gpsTable = new GpsTable();
            gpsTable.setAccuracy(location.getAccuracy());
            gpsTable.setBearing(location.getBearing());
            gpsTable.setLon(location.getLongitude());
            gpsTable.setLat(location.getLatitude());
            // Location speed is in metres per second and 3.6 converts it to km/h, so 10 m/s is
            // stored as 36.
            gpsTable.setSpeed(location.getSpeed() * 3.6);
            gpsTable.setTripId(this.tripId);
            gpsTable.setAccountname(SessionManager.getInstance().getUserId());
            // Rows start with isup 0; stopTrip later sets 2 on one row.
            gpsTable.setIsup(0);

            gpsTable.setTimestamp(StringUtils.parseTime(tt.getTime()));
            try
            {
                // A failed save is logged and the sample is not stored; the UI message has already
                // been sent.
                gpsTable.saveThrows();

            } catch (Exception e)
            {
                Log.e("TripManager", "存储数据库问题 " + e.getMessage());
            }
        }
    }

    /**
     * after detect,found that's driving
     */
    public boolean onDrive()
    {
        boolean result = true;
        Log.i("TripManager", "drive");
        if (!tripping)
        {
            // A repeated onDrive during a trip keeps the current tripId and distance.
            startTrip();
        }
        return result;
    }

    /**
     * end trip
     */
    public boolean onStop()
    {
        boolean result = true;
        Log.i("TripManager", "stop");
        if (tripping)
        {
            if (this.handler != null)
            {
                // With a UI handler the trip stays open and false is returned, so TripScheduler
                // keeps its status at DRIVE while GPS_AUTOMODE_STOP goes to the handler.
                result = false;
                this.handler.sendEmptyMessage(TASK_CONST.GPS_AUTOMODE_STOP);
            } else
            {
                // Without a handler the trip ends here and a TripNotifier is created with the
                // application context.
                stopTrip();
                Context context = ZennoroApplication.getInstance()
                        .getApplicationContext();
                new TripNotifier(context);
            }

        }
        return result;
    }

    /**
     * start trip and assemble background data in memory
     */
    public void startTrip()
    {
        // The id comes from the current time via StringUtils.toUnixSeconds and also seeds
        // runningInfo.date and time.
        int tripId = StringUtils.toUnixSeconds(new java.util.Date());
        this.tripId = tripId;
        Log.i("TripManager", "tripId=" + this.tripId);
        tripping = true;

        this.runningInfo = new RunningUiInfo();
        this.runningInfo.date = tripId;
        this.runningInfo.time = tripId;
        // (0, 0) marks that there is no previous fix for the distance step in onTrack.
        this.runningInfo.lat = 0;
        this.runningInfo.lon = 0;
        this.runningInfo.isEffective = false;
        this.runningInfo.judge = 0;
        this.runningInfo.speed = 0;
    }

    /**
     * stop trip status and be ready upload data to server
     */
    public void stopTrip()
    {
        Log.i("TripManager", "stopTrip");
        GpsTable gpsTable = new GpsTable();
        gpsTable.setIsup(2);// to end
        // Only the single row with the largest id in GpsTable is set to isup 2; rows saved earlier
        // in the trip keep isup 0.
        gpsTable.updateAll("id in(select max(g.id) from GpsTable g)");
        tripping = false;
        // 0 means no trip; the next startTrip sets a new id.
        tripId = 0;
    }

    public boolean isTripping()
    {
        // AutoModeService checks this before stopping collection when GPS or auto mode is turned
        // off.
        return tripping;
    }

    public int getTripId()
    {
        return tripId;
    }

}
