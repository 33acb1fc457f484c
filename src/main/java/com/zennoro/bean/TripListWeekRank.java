/*
 * Serializable holder for an int rank and a trend string, exposed as public fields or filled by
 * the two-argument constructor.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class TripListWeekRank implements Serializable {
	private static final long serialVersionUID = 8949347756668521264L;

	public int rank;
	public String trend;
	
	public TripListWeekRank(){
		
	}
	
	public TripListWeekRank(int rank, String trend){
		this.rank = rank;
		this.trend = trend;
	}

}
