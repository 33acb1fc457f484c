/*
 * Totals for one day of driving: average speed, drive point, drive time, cost, fuel and mileage,
 * with that day's trips as a Trip_Statistics list. The same class is also the response envelope,
 * whose data list holds the days. The totals are primitive doubles, so an unset total reads as 0
 * and cannot be told apart from a real zero.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

public class OneDayTripStatistics implements Serializable {

	private double averageSpeed;

	private double drivePoint;

	private double driveTime;

	private double cost;

	/**
	 * The day is kept as a string; nothing here parses or checks its format.
	 */
	private String date;

	private double fuel;

	private double mileage;

	/**
	 * Null until set; callers iterating it must check for null.
	 */
	private List<Trip_Statistics> trips;
	/**
	 * Envelope fields: trip/days answers with this class as wrapper, the days in data.
	 */
	private Object success;
	/**
	 * Entries are of this same class, so each day also carries envelope fields, normally unset.
	 */
	private List<OneDayTripStatistics> data;
	private String errcode;
	private String msg;

	public Object getSuccess() {
		return success;
	}

	public void setSuccess(Object success) {
		this.success = success;
	}

	public List<OneDayTripStatistics> getData() {
		return data;
	}

	public void setData(List<OneDayTripStatistics> data) {
		this.data = data;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public double getAverageSpeed() {
		return averageSpeed;
	}

	public double getCost() {
		return cost;
	}

	public String getDate() {
		return date;
	}

	public double getDrivePoint() {
		return drivePoint;
	}

	public double getDriveTime() {
		return driveTime;
	}

	public double getFuel() {
		return fuel;
	}

	public double getMileage() {
		return mileage;
	}

	public List<Trip_Statistics> getTrips() {
		return trips;
	}

	public void setAverageSpeed(double averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDrivePoint(double drivePoint) {
		this.drivePoint = drivePoint;
	}

	public void setDriveTime(double driveTime) {
		this.driveTime = driveTime;
	}

	public void setFuel(double fuel) {
		this.fuel = fuel;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}

	public void setTrips(List<Trip_Statistics> trips) {
		this.trips = trips;
	}

}
