// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi, not served by any Maven registry):
// what BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay create(BaiduMap map);
}
