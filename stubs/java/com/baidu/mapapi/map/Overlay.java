// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi, which no registry here serves):
// one thing drawn on the map, here a polyline (a Marker is the subclass).
package com.baidu.mapapi.map;

public class Overlay {
    final BaiduMap map;
    final OverlayOptions options;
    int zIndex;
    boolean visible = true;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
        this.zIndex = options.zIndex;
    }

    public void setZIndex(int z) {
        zIndex = z;
        map.changed();
    }
}
