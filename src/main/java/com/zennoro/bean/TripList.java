/*
 * Pairs a list of trips with a weekly ranking object. The two-argument constructor stores both
 * references as given; the no-arg constructor leaves both null.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

public class TripList implements Serializable {
	private static final long serialVersionUID = 5089673225266244563L;
	private List<TripListTrips> trips;
	private TripListWeekRank weekrank;
	public TripList() {

	}

	public TripList(List<TripListTrips> trips, TripListWeekRank weekrank) {

		this.trips = trips;
		this.weekrank = weekrank;
	}

	public List<TripListTrips> getTrips() {
		return trips;
	}

	public TripListWeekRank getWeekrank() {
		return weekrank;
	}

	public void setTrips(List<TripListTrips> trips) {
		this.trips = trips;
	}

	public void setWeekrank(TripListWeekRank weekrank) {
		this.weekrank = weekrank;
	}

}
