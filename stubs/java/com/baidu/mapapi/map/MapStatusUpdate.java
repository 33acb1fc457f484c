// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi, which no registry here serves):
// a change of the map's view, here the region to show.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final LatLngBounds bounds;

    MapStatusUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
