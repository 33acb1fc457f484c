/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points using the
 * haversine formula on a sphere with radius EARTH_RADIUS.
 */
package com.zennoro.util;

public class GeoDistanceUtils {
    /** 地球半径，单位公里 */
    private static final double EARTH_RADIUS = 6378.137;

    /** 角度转弧度 */
    private static double toRadians(double degree) {
        return degree * Math.PI / 180.0;
    }

    /**
     * 计算两个经纬度之间的大圆距离（单位：公里）
     *
     * @param lat1 纬度1
     * @param lng1 经度1
     * @param lat2 纬度2
     * @param lng2 经度2
     * @return 两点之间的距离（公里）
     */
    public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double deltaLat = radLat1 - radLat2;
        double deltaLng = toRadians(lng1) - toRadians(lng2);

        // a is the haversine of the central angle, built from the latitude difference and the
        // longitude difference weighted by the cosines of both latitudes.
        double a = Math.pow(Math.sin(deltaLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(deltaLng / 2), 2);

        // The central angle in radians is 2·asin(√a), and multiplying it by the radius gives
        // kilometres.
        double distance = 2 * Math.asin(Math.sqrt(a));
        return distance * EARTH_RADIUS;
    }
}
