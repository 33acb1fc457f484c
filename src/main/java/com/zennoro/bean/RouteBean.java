/*
 * Describes a route as a list of Baidu map LatLng points plus an int level, read and written
 * through getlevel and setlevel.
 */
package com.zennoro.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteBean implements Serializable {
	private List<LatLng> postions;
	private int level;

	/**
	 * Creates an empty list up front so callers can add points straight away.
	 */
	public RouteBean() {
		postions = new ArrayList<LatLng>();
	}

	public List<LatLng> getPostions() {
		return postions;
	}

	public int getlevel() {
		return level;
	}

	public void setPostions(List<LatLng> postions) {
		this.postions = postions;
	}

	public void setlevel(int level) {
		this.level = level;
	}
	
}
