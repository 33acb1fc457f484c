package com.zennoro.trip;

import android.location.Location;

import com.zennoro.bean.TripTrack;

/**
 * trip listener,response the gps status change:
 * <ul>
 * <li>stop trip</li>
 * <li>start trip</li>
 * <li>get track data</li>
 * </ul>
 */
public interface TripListener
{
    /**
     * when trip is ended
     */
    boolean onStop();

    /**
     * when trip is started
     */
    boolean onDrive();

    /**
     * when get track data
     */
    void onTrack(TripTrack tt, Location location);

}
