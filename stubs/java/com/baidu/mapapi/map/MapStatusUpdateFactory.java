// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi, which no registry here serves).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {}

    /** Shows exactly the given region. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        if (bounds == null) throw new IllegalArgumentException("bounds can not be null");
        return new MapStatusUpdate(bounds);
    }
}
