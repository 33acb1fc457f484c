// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, which no registry here serves):
// one fix as Android's LocationManager gave it (coordinates are passed on unconverted).
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    /** Location types as the SDK numbers them: a GPS fix, a network fix, no fix possible. */
    static final int TYPE_GPS = 61, TYPE_NETWORK = 161, TYPE_NONE = 62;

    private final int locType;
    private final String time;
    private final double latitude, longitude;
    private final float radius;

    BDLocation(Location l) {
        locType = LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(l.getTime() > 0 ? l.getTime() : System.currentTimeMillis()));
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        radius = l.getAccuracy();
    }

    /** A failed attempt: type 62, no coordinates. */
    BDLocation() {
        locType = TYPE_NONE;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        latitude = longitude = Double.MIN_VALUE;
        radius = 0;
    }

    public String getTime() { return time; }

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getRadius() { return radius; }
}
