/*
 * Polls for a GPS position every two seconds on its own thread and hands each result, or null when
 * none is usable, to a LocationCallback. The constructor registers a GpsListener for updates every
 * 2000 ms; that listener fills status and lastLocation, which the loop uses as a fallback.
 * stopCollection ends the loop and removes the listener. The callback is checked for null on every
 * pass, so results are dropped until setCallback is called.
 */
package com.zennoro.trip;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import java.util.Date;

/**
 * location collector
 * 
 * 
 */
public class LocationCollector extends Thread
{

    /**
     * whether the collection loop keeps running
     */
    private volatile boolean running = true;
    /**
     * status of gps
     */
    int status = -1;

    /**
     * gps listener
     */
    private LocationListener listener =  new GpsListener(this);
    Location lastLocation;

    /**
     * location manager
     */
    private LocationManager locationManager;
    private LocationCallback callback;
    private Context context;

    public LocationCollector(Context context)
    {
        this.context = context;
        // Updates are requested in the constructor, and this overload delivers them on the
        // constructing thread's Looper, so that thread must have one.
        locationManager = startLocationUpdates();
        
    }

    /**
     * Starts listening for location updates.
     */
    private LocationManager startLocationUpdates()
    {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null)
        {
            // Minimum interval 2000 ms and minimum distance 0 m, so updates are not filtered by
            // movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    2000, 0, listener);
            locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return locationManager;
    }

    /**
     * stop to get the location
     */
    private void stopLocationUpdates()
    {
        if (locationManager != null)
        {
            locationManager.removeUpdates(listener);

        }
    }

    public void stopCollection()
    {
        // The loop may finish one more pass, including up to a 2000 ms sleep, before it sees
        // running false.
        running = false;
        status = -1;

        // close location manager
        stopLocationUpdates();
    }

    public void setCallback(LocationCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        while (running)
        {
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The fallback applies only after status turned positive, e.g. 2 after a fix; while it
            // is still -1, a null stays null.
            if (location == null && this.status > 0)
            {
                location = lastLocation;
            }
            if (location != null)
            {
                Date dateNow = new Date();
                // Age in whole seconds: now 1000 s and fix time 880 s give 120, above 100, so the
                // callback gets null for the stale fix.
                long diff = dateNow.getTime() / 1000 - location.getTime()
                        / 1000;
                Log.i("GPSCollection", "location:diff:" + diff + " Lat:"
                        + location.getLatitude() + ",lon:"
                        + location.getLongitude() + ",time:"
                        + location.getTime() + ",speed:"
                        + location.getSpeed());
                if (callback != null)
                    if (diff > 100)
                    {
                        callback.onLocation(null);
                    } else
                    {
                        callback.onLocation(location);
                    }
            } else
            {
                if (callback != null)
                    callback.onLocation(null);
            }
            try
            {
                Thread.sleep(2000);
            } catch (InterruptedException e)
            {
                Log.e("GPSCollection", " run():发生异常");
                e.printStackTrace();
            }
        }
    }
}
