/*
 * Holds one recorded track point: longitude, latitude, a time string, speed and an int judge flag,
 * with getters and setters. Only setTime converts its input; the constructors and setTripTrack
 * store the time string exactly as given.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 行车轨迹信息实体类
 */
public class TripTrack implements Serializable{
	
	private double longitude;
	private double latitude;
	private String time;
	private double speed;
	private int judge;
	
	public TripTrack() {
		super();
	}
	
	/**
	 * Leaves judge at 0.
	 */
	public TripTrack(double longitude, double latitude, String time, double speed){
		this.longitude = longitude;
		this.latitude = latitude;
		this.time = time;
		this.speed = speed;
	}
	
	public TripTrack(int judge, String time, double longitude, double latitude, double speed) {
		this.judge = judge;
		this.longitude = longitude;
		this.latitude = latitude;
		this.time = time;
		this.speed = speed;
	}
	

	public int getJudge() {
		return judge;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getSpeed() {
		return speed;
	}

	public String getTime() {
		return time;
	}

	public void setJudge(int judge) {
		this.judge = judge;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	/**
	 * A string with no dash is read as whole seconds since the epoch, multiplied by 1000 for Date
	 * and formatted in the default time zone. A null argument throws NullPointerException, and a
	 * dashless non-numeric one throws NumberFormatException. Strings containing a dash are kept
	 * unchanged.
	 */
	public void setTime(String time) {
		this.time = time;
		// 秒级时间戳转为日期字符串
		if(!this.time.contains("-"))
			this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).format(new Date(Long.parseLong(this.time)*1000L));
	}
	
	/**
	 * Unlike setTime, this stores time without any conversion.
	 */
	public void setTripTrack(int judge, String time, double longitude, double latitude, double speed) {
		this.judge = judge;
		this.longitude = longitude;
		this.latitude = latitude;
		this.time = time;
		this.speed = speed;
	}

}
