/*
 * Pairs a longitude with a latitude; note that the constructor takes longitude first.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class GeoPoint implements Serializable {

	public GeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double longitude;
	public double latitude;
}
