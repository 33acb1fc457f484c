/*
 * Feeds location events into the LocationCollector that owns it by writing that collector's
 * package-visible status and lastLocation fields, which its run loop reads on another thread.
 */
package com.zennoro.trip;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * zennoro's locationListener
 * 
 * 
 */
class GpsListener implements LocationListener
{
    final LocationCollector collector;

    GpsListener(LocationCollector collector)
    {
        super();
        this.collector = collector;
    }

    @Override
    public void onLocationChanged(Location l)
    {
        Log.i("GPSCollection", "onLocationChanged");
        // Status 2 marks a received fix, letting run fall back to lastLocation when
        // getLastKnownLocation returns null.
        this.collector.status = 2;
        if (this.collector.lastLocation != null)
        {
            // After the first fix the same Location object is overwritten in place with set.
            this.collector.lastLocation.set(l);
        } else
        {
            this.collector.lastLocation = l;
        }

    }

    @Override
    public void onProviderDisabled(String provider)
    {
        Log.i("GPSCollection", "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        Log.i("GPSCollection", "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        Log.i("GPSCollection", "onStatusChanged status:" + status);
        this.collector.status = status;
    }
}
