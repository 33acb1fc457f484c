/*
 * Records one driving event as a Serializable bean. The event is linked to a custom, driver and
 * trip id and carries its place, type, name and measurements. Every value except id is a String,
 * including coordinates, speed and acceleration, so any numeric use needs parsing by the caller.
 * Objects are either built empty and filled by setters, or built in one step through the
 * fourteen-argument constructor.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class BadBehavior implements Serializable {
	/**
	 * Leaves every field null, for code that creates the object first and fills it with setters.
	 */
	public BadBehavior() {

	}

	/**
	 * Assigns each argument to the field of the same name. Thirteen of them are Strings in a row,
	 * so passing two in the wrong order, such as longitude and latitude, still compiles and
	 * silently swaps the values.
	 */
	public BadBehavior(Integer id, String customID, String driverID, String tripID, String date,
			String timeStamp, String longitude, String latitude, String type, String name,
			String speed, String accelerate, String fuelused, String staticTime) {
		this.id = id;
		this.customID = customID;
		this.driverID = driverID;
		this.tripID = tripID;
		this.date = date;
		this.timeStamp = timeStamp;
		this.longitude = longitude;
		this.latitude = latitude;
		this.type = type;
		this.name = name;
		this.speed = speed;
		this.accelerate = accelerate;
		this.fuelused = fuelused;
		this.staticTime = staticTime;

	}

	private Integer id;

	private String customID;

	private String driverID;

	private String tripID;

	private String date;

	/**
	 * Held apart from date, both as unparsed strings; nothing here checks that they agree.
	 */
	private String timeStamp;

	private String longitude;

	private String latitude;

	private String type;

	private String name;

	private String speed;

	private String accelerate;

	private String fuelused;

	private String staticTime;

	public String getAccelerate() {
		return accelerate;
	}

	public String getCustomID() {
		return customID;
	}

	public String getDate() {
		return date;
	}

	public String getDriverID() {
		return driverID;
	}

	public String getFuelused() {
		return fuelused;
	}

	public Integer getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getSpeed() {
		return speed;
	}

	public String getStaticTime() {
		return staticTime;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getTripID() {
		return tripID;
	}

	public String getType() {
		return type;
	}

	public void setAccelerate(String accelerate) {
		this.accelerate = accelerate;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public void setFuelused(String fuelused) {
		this.fuelused = fuelused;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setStaticTime(String staticTime) {
		this.staticTime = staticTime;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTripID(String tripID) {
		this.tripID = tripID;
	}

	public void setType(String type) {
		this.type = type;
	}
}
