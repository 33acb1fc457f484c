// Stand-in for the Baidu map SDK's PolylineOptions (com.baidu.mapapi, which no registry here serves).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    int width = 5;
    int color = 0xff000000;
    List<LatLng> points;

    public PolylineOptions width(int w) {
        width = w;
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }

    /** Needs 2 to 10000 points, as the SDK does. */
    public PolylineOptions points(List<LatLng> pts) {
        if (pts == null || pts.size() < 2 || pts.size() > 10000)
            throw new IllegalArgumentException("points count can not less than 2 or more than 10000");
        points = new ArrayList<>(pts);
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        if (points == null) throw new IllegalStateException("polyline has no points");
        return new Overlay(map, this);
    }
}
