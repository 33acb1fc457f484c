/*
 * Holds a user's driving summary figures, all stored as doubles except the int bgType, plus a
 * background URL string. Every field is a plain getter and setter pair with no checks.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
	/**
	 * Numeric fields that are never set stay 0.0, so callers cannot tell a missing value from a
	 * real zero.
	 */
	private double averageDriveScore;
	private double averageGoul;
	/**
	 * bgType and bgUrl belong together by name only; nothing here checks one against the other.
	 */
	private int bgType;
	/**
	 * Stored as a double, so fractional ranking values pass through unchanged.
	 */
	private double goulRanking;
	private double highestDrvieScore;
	private double totalDriveDistance;
	private double totalDrivePoint;
	private double totalDriveTime;
	private double totalGoul;
	/**
	 * Null until setBgUrl is called.
	 */
	private String bgUrl;

	public double getAverageDriveScore() {
		return averageDriveScore;
	}

	public double getAverageGoul() {
		return averageGoul;
	}

	public int getBgType() {
		return bgType;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public double getGoulRanking() {
		return goulRanking;
	}

	public double getHighestDrvieScore() {
		return highestDrvieScore;
	}

	public double getTotalDriveDistance() {
		return totalDriveDistance;
	}

	public double getTotalDrivePoint() {
		return totalDrivePoint;
	}

	public double getTotalDriveTime() {
		return totalDriveTime;
	}

	public double getTotalGoul() {
		return totalGoul;
	}

	public void setAverageDriveScore(double averageDriveScore) {
		this.averageDriveScore = averageDriveScore;
	}

	public void setAverageGoul(double averageGoul) {
		this.averageGoul = averageGoul;
	}

	public void setBgType(int bgType) {
		this.bgType = bgType;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public void setGoulRanking(double goulRanking) {
		this.goulRanking = goulRanking;
	}

	public void setHighestDrvieScore(double highestDrvieScore) {
		this.highestDrvieScore = highestDrvieScore;
	}

	public void setTotalDriveDistance(double totalDriveDistance) {
		this.totalDriveDistance = totalDriveDistance;
	}

	public void setTotalDrivePoint(double totalDrivePoint) {
		this.totalDrivePoint = totalDrivePoint;
	}

	public void setTotalDriveTime(double totalDriveTime) {
		this.totalDriveTime = totalDriveTime;
	}

	public void setTotalGoul(double totalGoul) {
		this.totalGoul = totalGoul;
	}
}
