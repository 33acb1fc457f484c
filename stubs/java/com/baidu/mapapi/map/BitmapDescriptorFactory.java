// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi, which no registry here serves).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
