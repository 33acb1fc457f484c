/*
 * Reward and score figures for one trip, held in public fields that are filled either directly or
 * through the positional constructor.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class TripListReward implements Serializable {
	public int distance;
	public int fivestars;
	public int fourstars;
	public int prejudgment;
	public int safety;
	public double drivescore;
	public int smooth;
	public String tripid;
	public double drivepoint;
	public double beyondpercent;
	public String userid;

	private static final long serialVersionUID = 8057566831423879882L;

	public TripListReward() {

	}

	/**
	 * Arguments are assigned in declaration order. Several neighbouring parameters share the type
	 * int or double, so swapping two of them at a call site still compiles.
	 */
	public TripListReward(int distance, int fivestars, int fourstars,
			int prejudgment, int safety, double drivescore, int smooth,
			String tripid, double drivepoint, double beyondpercent, String userid) {
		this.distance = distance;
		this.fivestars = fivestars;
		this.fourstars = fourstars;
		this.prejudgment = prejudgment;
		this.safety = safety;
		this.drivescore = drivescore;
		this.smooth = smooth;
		this.tripid = tripid;
		this.drivepoint = drivepoint;
		this.beyondpercent = beyondpercent;
		this.userid = userid;
	}

}
