/*
 * One GPS fix stored as a LitePal table row through DataSupport: trip id, position, speed,
 * bearing, accuracy, a timestamp string, an account name and an int flag. Instances are plain
 * holders; saving and querying go through the DataSupport methods that callers invoke.
 */
package com.zennoro.bean;

import org.litepal.crud.DataSupport;

public class GpsTable extends DataSupport {
	private int id;
	private int tripId;
	/**
	 * Stored as two separate doubles rather than a GeoPoint. Both default to 0.0, which is a valid
	 * coordinate, so an unset fix cannot be told apart from one at 0,0.
	 */
	private double lon;
	private double lat;
	private String timestamp;
	private int isup; // 上传的标志位
	private double speed; // 瞬时速度
	private double bearing;
	private double accuracy;
	private String accountname; // 用户名

	public String getAccountname() {
		return accountname;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public double getBearing() {
		return bearing;
	}

	public int getId() {
		return id;
	}

	public int getIsup() {
		return isup;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public double getSpeed() {
		return speed;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getTripId() {
		return tripId;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public void setBearing(double bearing) {
		this.bearing = bearing;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsup(int isup) {
		this.isup = isup;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTripId(int tripId) {
		this.tripId = tripId;
	}
}
