// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, which no registry here serves):
// asks Android's LocationManager for fixes and hands each on to the registered listeners as a BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.scanSpan < 1000) stop();
            deliver(new BDLocation(location));
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private void deliver(BDLocation l) {
        for (BDLocationListener x : listeners) x.onReceiveLocation(l);
    }

    public void registerLocationListener(BDLocationListener l) {
        if (l == null) throw new IllegalStateException("please set a non-null listener");
        listeners.add(l);
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    /** Takes effect at once if already started. */
    public void setLocOption(LocationClientOption o) {
        option = o != null ? o : new LocationClientOption();
        if (started) {
            stop();
            start();
        }
    }

    public void start() {
        if (started) return;
        started = true;
        try {
            // Only Android's network provider is asked, at scanSpan milliseconds. The Baidu SDK
            // instead positions from GPS, Wi-Fi and cell data itself, and returns converted
            // coordinates, not Android's raw ones.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Math.max(option.scanSpan, 0), 0f,
                    relay, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            started = false;
            deliver(new BDLocation());
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        manager.removeUpdates(relay);
    }
}
