/*
 * One track segment of a trip: an int flag, with the start and end points kept as strings.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class TripListTracks implements Serializable {
	private static final long serialVersionUID = 2276264415428466747L;
	public int flag;
	public String startpoint;
	public String endpoint;

	public TripListTracks() {

	}

	public TripListTracks(int flag, String startpoint, String endpoint) {
		this.flag = flag;
		this.startpoint = startpoint;
		this.endpoint = endpoint;
	}

}
