/*
 * Holds one map point of a track: longitude, latitude, acceleration, speed, accuracy, bearing and
 * a time string. It can be built empty, from four values, from a TripTrack, or as a field-by-field
 * copy of another position.
 */
package com.zennoro.bean;

import java.io.Serializable;

/**
 * @Description:轨迹点 实体类
 */
public class TripTrackPosition implements Serializable {
	
	/**
	 * 经度
	 */
	private double lng;
	/**
	 * 纬度
	 */
	private double lat;
	/**
	 * 加速度
	 */
	private double acc;
	/**
	 * 时速
	 */
	private double speed;
	/**
	 * 精度
	 */
	private double Accuracy;
	/**
	 * 方向角
	 */
	private double bearing;
	/**
	 * 时间
	 */
	private String time;
	
	public TripTrackPosition() {

	}
	
	/**
	 * acc, Accuracy and bearing stay 0 until set.
	 */
	public TripTrackPosition(double lng, double lat, String time, double speed) {
		this.lng = lng;
		this.lat = lat;
		this.time = time;
		this.speed = speed;
	}
	
	/**
	 * Takes longitude, latitude, time and speed from the track. The track's judge value is not
	 * carried over, and acc, Accuracy and bearing stay 0. A null track throws
	 * NullPointerException.
	 */
	public TripTrackPosition(TripTrack tripTrack) {
		this.lng = tripTrack.getLongitude();
		this.lat = tripTrack.getLatitude();
		this.time = tripTrack.getTime();
		this.speed = tripTrack.getSpeed();
	}

	/**
	 * Copies all seven fields. The time String reference is shared, and strings are immutable.
	 */
	public TripTrackPosition(TripTrackPosition p) {
		this.lng = p.lng;
		this.lat = p.lat;
		this.acc = p.acc;
		this.speed = p.speed;
		this.Accuracy = p.Accuracy;
		this.bearing = p.bearing;
		this.time = p.time;
	}


	public double getAcc() {
		return acc;
	}

	public double getAccuracy() {
		return Accuracy;
	}

	public double getBearing() {
		return bearing;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public double getSpeed() {
		return speed;
	}

	public String getTime() {
		return time;
	}

	public void setAcc(double acc) {
		this.acc = acc;
	}

	public void setAccuracy(double accuracy) {
		Accuracy = accuracy;
	}

	public void setBearing(double bearing) {
		this.bearing = bearing;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
}
