/*
 * Provides distance, speed and time-difference helpers for trip points, plus coordinate
 * conversion. That conversion runs a WGS84 point through wgs84ToGcj02 and then toBd09.
 * convertToBd09Safe chains the two steps and falls back to the input on any exception. Distances
 * come from the haversine formula in kilometres, rounded to six decimals.
 */
package com.zennoro.util;

import com.zennoro.bean.GeoPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 理脉中相关计算的处理类
 * 
 * 
 */
public class TripCalculator {

	/**
	 * Shared constants for the conversions. xPi is used only by toBd09, and earthRadius and
	 * eccentricity only by wgs84ToGcj02.
	 */
	private static double pi = 3.14159265358979324;
	private static double xPi = pi * 3000.0 / 180.0;

	private static double earthRadius = 6378245.0;

	private static double eccentricity = 0.00669342162296594323;

	/**
	 * 保存六位小数
	 * 
	 * @param num
	 * @return
	 */
	public static double roundSixDecimals(double num) {
		// Locale.US fixes the decimal separator to '.', so Double.valueOf can parse the formatted
		// text whatever the device locale.
		DecimalFormat df = new DecimalFormat("#####0.000000", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(df.format(num));
	}

	/**
	 * 计算两个坐标之间的距离
	 * 
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);
		// Haversine central angle in radians, scaled by 6378.137 below to give kilometres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * 6378.137;
		return roundSixDecimals(s);
	}

	/**
	 * 求和上一个点之间的速度
	 *
	 * @param lastDistance
	 *            上一个点的距离
	 * @param currentDistance
	 *            计算点的距离
	 * @param lastTime
	 *            上一个点的时间
	 * @param currentTime
	 *            计算点的时间
	 */
	public static double calculateSpeed(double lastDistance, double currentDistance, String lastTime,
			String currentTime) throws ParseException {
		long t1, t2;
		// Only lastTime is checked for a '-'. Both arguments must use the same form: "yyyy-MM-dd
		// HH:mm:ss" text or plain epoch seconds. A mismatch throws ParseException or
		// NumberFormatException.
		if (lastTime.contains("-")) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			long ld = simpleDateFormat.parse(lastTime).getTime();
			long cd = simpleDateFormat.parse(currentTime).getTime();
			t1 = ld / 1000;
			t2 = cd / 1000;
		} else {
			t1 = Long.parseLong(lastTime);
			t2 = Long.parseLong(currentTime);
		}

		// 时间差为负或零时,要默认返回一个0,不然会造成除0或负数错误
		if (t2 <= t1) {
			// The result is the distance difference divided by 3.6 and then by the seconds
			// elapsed. For example, distances 0 and 36 at times 100 and 110 give 36 / 3.6 / 10 =
			// 1.
			return 0;
		}
		// 除以3.6进行单位换算
		return (currentDistance - lastDistance) * 1.0 / 3.6 / (t2 - t1);
	}

	/**
	 * 求两个点之间的时间差
	 * 
	 * @param lastTime
	 *            上一个点的时间
	 * @param currentTime
	 *            计算点的时间
	 * @return
	 * @throws ParseException
	 */
	public static double calculateTimeDiffSeconds(String lastTime, String currentTime) throws ParseException {
		long t1, t2;
		// Uses the same format detection as calculateSpeed and returns whole seconds as a double,
		// or 0 when currentTime is not later.
		if (lastTime.contains("-")) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			long ld = simpleDateFormat.parse(lastTime).getTime();
			long cd = simpleDateFormat.parse(currentTime).getTime();
			t1 = ld / 1000;
			t2 = cd / 1000;
		} else {
			t1 = Long.parseLong(lastTime);
			t2 = Long.parseLong(currentTime);
		}

		// 时间差为负或零时,要默认返回一个0,不然会造成除0或负数错误
		if (t2 <= t1) {
			return 0;
		}
		return t2 - t1;
	}

	private static double toRadians(double degree) {
		return degree * pi / 180.0;
	}

	/**
	 * Polynomial-plus-sine offset evaluated on coordinates already shifted by wgs84ToGcj02. The
	 * result is later scaled into degrees.
	 */
	public static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	public static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
		return ret;
	}

	public static GeoPoint wgs84ToGcj02(GeoPoint wgsPoint) {
		// The check is a rectangular bounding box, so points inside it but beyond the border are
		// still converted.
		if (isOutOfChina(wgsPoint.latitude, wgsPoint.longitude)) {
			// 如果不在中国，直接返回原始坐标
			return new GeoPoint(wgsPoint.longitude, wgsPoint.latitude);
		}

		double lat = wgsPoint.latitude;
		double lon = wgsPoint.longitude;

		// Both offsets take longitude first and latitude second, each shifted by a fixed origin.
		double dlat = transformLat(lon - 105.0, lat - 35.0);
		double dlon = transformLon(lon - 105.0, lat - 35.0);

		double radlat = lat / 180.0 * pi;
		double magic = Math.sin(radlat);
		magic = 1 - eccentricity * magic * magic;
		double sqrtMagic = Math.sqrt(magic);

		// Converts the offsets to degrees. dlat is divided by the meridian radius
		// earthRadius·(1−eccentricity)/magic^1.5, and dlon by the radius earthRadius/√magic times
		// cos(lat), both times pi/180.
		dlat = (dlat * 180.0) / ((earthRadius * (1 - eccentricity)) / (magic * sqrtMagic) * pi);
		dlon = (dlon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radlat) * pi);

		double gcjLat = lat + dlat;
		double gcjLon = lon + dlon;

		return new GeoPoint(gcjLon, gcjLat);
	}

	public static GeoPoint toBd09(GeoPoint gcjPoint) {
		double gcjLat = gcjPoint.latitude;
		double gcjLon = gcjPoint.longitude;

		// The point is treated in polar form, where z is the radius and theta the angle. Both are
		// perturbed slightly before being converted back and shifted by fixed amounts.
		double z = Math.sqrt(gcjLon * gcjLon + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * xPi);
		double theta = Math.atan2(gcjLat, gcjLon) + 0.000003 * Math.cos(gcjLon * xPi);

		double bdLongitude = z * Math.cos(theta) + 0.0065;
		double bdLatitude = z * Math.sin(theta) + 0.006;
		return new GeoPoint(bdLongitude, bdLatitude);
	}

	/**
	 * Takes latitude first, while the GeoPoint constructor takes longitude first.
	 */
	public static boolean isOutOfChina(double lat, double lon) {
		// 经度：72.004°E ~ 137.8347°E
		// 纬度：0.8293°N ~ 55.8271°N
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	/**
	 * 将 WGS84（GPS原始坐标）转换为百度坐标系（BD09）
	 * 
	 * @param lng
	 *            WGS84 经度
	 * @param lat
	 *            WGS84 纬度
	 * @return GeoPoint(经度, 纬度)，百度坐标系
	 */
	public static GeoPoint convertToBd09Safe(double lng, double lat) {
		// A failure in either step returns the unconverted WGS84 coordinates, so callers cannot
		// tell from the result whether conversion happened.
		try {
			// 第一步：WGS84 -> GCJ02
			GeoPoint gcj02 = wgs84ToGcj02(new GeoPoint(lng, lat));

			// 第二步：GCJ02 -> BD09
			return toBd09(gcj02);
		} catch (Exception e) {
			// 出错时返回原始坐标
			return new GeoPoint(lng, lat);
		}
	}
}
