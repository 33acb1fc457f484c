// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi, which no registry here serves):
// what BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay create(BaiduMap map);
}
