package com.zennoro.trip;

import android.location.Location;

/**
 * when you new LocationCollector,must offer a callback.
 */
public interface LocationCallback
{
    /**
     * Called about every 2 s from the collector thread. null means no fix, or one older than 100
     * s.
     */
    void onLocation(Location location);
}
