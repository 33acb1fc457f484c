/*
 * Holds one user's achievement counters, a running distance total and a java.sql.Timestamp as a
 * plain Serializable bean with a getter and setter per field. It does no arithmetic or checks of
 * its own, so any counting happens in its callers.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class Achievement implements Serializable {
	/**
	 * This field and challengecomplete are boxed, so unlike the int counters below they can be
	 * null until set. Unboxing a null one into an int throws NullPointerException.
	 */
	private Integer challengechampion;

	private Integer challengecomplete;

	private int famouspeople;

	private int fivestars;

	private int prejudgment;

	private int safety;

	private int sharecount;

	private int smooth;

	/**
	 * This is the only fractional counter. The JavaBean property name follows the getter, so it
	 * keeps the tataldistance spelling.
	 */
	private double tataldistance;

	private Timestamp timestamp;

	private int userid;

	public Integer getChallengechampion() {
		return challengechampion;
	}

	public Integer getChallengecomplete() {
		return challengecomplete;
	}

	public int getFamouspeople() {
		return famouspeople;
	}

	public int getFivestars() {
		return fivestars;
	}

	public int getPrejudgment() {
		return prejudgment;
	}

	public int getSafety() {
		return safety;
	}

	public int getSharecount() {
		return sharecount;
	}

	public int getSmooth() {
		return smooth;
	}

	public double getTataldistance() {
		return tataldistance;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public int getUserid() {
		return userid;
	}

	public void setChallengechampion(Integer challengechampion) {
		this.challengechampion = challengechampion;
	}

	public void setChallengecomplete(Integer challengecomplete) {
		this.challengecomplete = challengecomplete;
	}

	public void setFamouspeople(int famouspeople) {
		this.famouspeople = famouspeople;
	}

	public void setFivestars(int fivestars) {
		this.fivestars = fivestars;
	}

	public void setPrejudgment(int prejudgment) {
		this.prejudgment = prejudgment;
	}

	public void setSafety(int safety) {
		this.safety = safety;
	}

	public void setSharecount(int sharecount) {
		this.sharecount = sharecount;
	}

	public void setSmooth(int smooth) {
		this.smooth = smooth;
	}

	public void setTataldistance(double tataldistance) {
		this.tataldistance = tataldistance;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
