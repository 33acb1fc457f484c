/*
 * Holds everything recorded for one trip: ids, date and times, start and end coordinates as
 * strings, counts of driving events, distances, fuel and scoring figures, plus a nested
 * TripListReward and a list of TripListTracks. Most fields are public and are read or written
 * directly; only reward and tracks go through getters and setters. The long constructor copies
 * each stored argument into the field of the same name. The no-arg constructor leaves every field
 * at its default of null, 0 or 0.0.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一趟行程信息
 *
 */
public class TripListTrips implements Serializable{
    private static final long serialVersionUID = 929728352408152314L;
    /**
     * Not among the long constructor's parameters, so it stays 0 unless assigned directly.
     */
    public int id;
    public String customid;
    public String driverid;
    public String tripid;
    public String date;
    public int triptime;
    public String starttime;
    public String endtime;
    /**
     * Coordinates arrive as strings and are kept unparsed, so callers must convert them before
     * doing any arithmetic.
     */
    public String startlatiude;
    public String startlongitude;
    public String endlatiude;
    public String endlongitude;
    public double fuelused;
    /**
     * Fields whose names end in num are int counts; distances, fuel and scores are doubles.
     */
    public int highrevolvelowgradenum;
    public double co2;
    public int hardturnnum;
    public int highspeedlowgradenum;
    public int lowspeedhighgradenum;
    public double distance;
    public double totalintense;
    public int highspeedturnnum;
    public double fuel;
    public int deceleratenum;
    public int overspeednum;
    public int acceleratenum;
    public double averagespeed;
    public int drivingrank;
    public double drivingstyle;
    public double drivingintense;
    public double predictquota;
    public String from;//起点
    public String to;//终点
    public double goal;
    public double highspeeddis;
    public double lowspeeddis;
    public double tireddis;
    public double acperf;
    public double deperf;
    public int 	achnum;
    public double economic;
    public double badbehaviordis;
    /**
     * Private, unlike the fields above, so access goes through getReward/setReward and
     * getTracks/setTracks.
     */
    private TripListReward reward;
    private List<TripListTracks> tracks;
    public TripListTrips() {

    }
    
	// the three doubles following predictquota are accepted but not stored
	public TripListTrips(String customid, String driverid, String tripid,
			String date, int triptime, String starttime, String endtime,
			String startlatiude, String startlongitude, String endlatiude,
			String endlongitude, double fuelused, int highrevolvelowgradenum,
			double co2, int hardturnnum, int highspeedlowgradenum,
			int lowspeedhighgradenum, double distance, double totalintense,
			int highspeedturnnum, double fuel, int deceleratenum,
			int overspeednum, int acceleratenum, double averagespeed,
			int drivingrank, double drivingstyle, double drivingintense,
			double predictquota, double unusedFirst, double unusedSecond,
			double unusedThird, String from, String to, double goal,
			double highspeeddis, double lowspeeddis, double tireddis,
			double acperf, double deperf, int achnum,
			double economic, double badbehaviordis,TripListReward reward,List<TripListTracks> tracks) {
		// Parameters map to fields by position. Many neighbouring parameters share a type, so a
		// swapped pair still compiles, and call sites must keep this exact order.
		this.customid = customid;
		this.driverid = driverid;
		this.tripid = tripid;
		this.date = date;
		this.triptime = triptime;
		this.starttime = starttime;
		this.endtime = endtime;
		this.startlatiude = startlatiude;
		this.startlongitude = startlongitude;
		this.endlatiude = endlatiude;
		this.endlongitude = endlongitude;
		this.fuelused = fuelused;
		this.highrevolvelowgradenum = highrevolvelowgradenum;
		this.co2 = co2;
		this.hardturnnum = hardturnnum;
		this.highspeedlowgradenum = highspeedlowgradenum;
		this.lowspeedhighgradenum = lowspeedhighgradenum;
		this.distance = distance;
		this.totalintense = totalintense;
		this.highspeedturnnum = highspeedturnnum;
		this.fuel = fuel;
		this.deceleratenum = deceleratenum;
		this.overspeednum = overspeednum;
		this.acceleratenum = acceleratenum;
		this.averagespeed = averagespeed;
		this.drivingrank = drivingrank;
		this.drivingstyle = drivingstyle;
		this.drivingintense = drivingintense;
		this.predictquota = predictquota;
		this.from = from;
		this.to = to;
		this.goal = goal;
		this.highspeeddis = highspeeddis;
		this.lowspeeddis = lowspeeddis;
		this.tireddis = tireddis;
		this.acperf = acperf;
		this.deperf = deperf;
		this.achnum = achnum;
		this.economic = economic;
		this.badbehaviordis = badbehaviordis;
		// reward and tracks are stored by reference, so later changes the caller makes to that
		// list show through getTracks.
		this.reward =reward;
		this.tracks = tracks;
	}

	public TripListReward getReward() {
		return reward;
	}

	public List<TripListTracks> getTracks() {
		return tracks;
	}

	public void setReward(TripListReward reward) {
		this.reward = reward;
	}

	public void setTracks(List<TripListTracks> tracks) {
		this.tracks = tracks;
	}

	
}
