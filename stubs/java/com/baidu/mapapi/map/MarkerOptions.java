// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi, which no registry here serves).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f;

    public MarkerOptions position(LatLng p) {
        position = p;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor d) {
        icon = d;
        return this;
    }

    public MarkerOptions zIndex(int z) {
        zIndex = z;
        return this;
    }

    /** The point of the icon, as fractions of its width and height, that sits on the position. */
    public MarkerOptions anchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        if (position == null) throw new IllegalArgumentException("marker position can not be null");
        if (icon == null) throw new IllegalArgumentException("marker icon can not be null");
        return new Marker(map, this);
    }
}
