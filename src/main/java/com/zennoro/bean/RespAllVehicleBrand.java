/*
 * Groups a list of VehicleTypeInfo entries under a single initial string.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RespAllVehicleBrand implements Serializable {
	private String	initial;//首字母
	private List<VehicleTypeInfo> vehicleList;

	/**
	 * Starts with an empty list, so getVehicleList returns non-null until setVehicleList stores
	 * something else.
	 */
	public RespAllVehicleBrand() {
		vehicleList = new ArrayList<VehicleTypeInfo>();
	}

	public String getInitial() {
		return initial;
	}

	public List<VehicleTypeInfo> getVehicleList() {
		return vehicleList;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setVehicleList(List<VehicleTypeInfo> vehicleList) {
		this.vehicleList = vehicleList;
	}
}
