// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi, which no registry here serves): an icon on a point.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options);
    }

    public void setVisible(boolean v) {
        visible = v;
        map.changed();
    }
}
