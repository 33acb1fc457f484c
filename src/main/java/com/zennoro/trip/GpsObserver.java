/*
 * Turns each change of the location-providers setting into an "AutoModeOperation" broadcast
 * carrying GPSOPEN or GPSCLOSE, depending on whether the GPS provider is enabled at that moment;
 * AutoModeReceiver delivers it back to AutoModeService.onOperation.
 */
package com.zennoro.trip;

import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;

/**
 * the observer of gps's open or close
 */
class GpsObserver extends ContentObserver
{
    final AutoModeService service;

    GpsObserver(AutoModeService service, Handler handler)
    {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        // Reads the service's location manager, which onCreate sets before registering this
        // observer.
        boolean isGpsServiceOpen = this.service.locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.i("AutoModeService", "gps enabled?" + isGpsServiceOpen);
        if (isGpsServiceOpen)
        {
            Intent intent = new Intent(
                    "AutoModeOperation");
            intent.putExtra("Operation", OperationType.GPSOPEN);
            // Either branch broadcasts, so toggling another provider also resends the current GPS
            // state.
            this.service.sendBroadcast(intent);
        } else
        {
            Intent intent = new Intent(
                    "AutoModeOperation");
            intent.putExtra("Operation", OperationType.GPSCLOSE);
            this.service.sendBroadcast(intent);
        }
    }

}
