/*
 * One vehicle search result: the line mode, brand logo, model and line as strings, plus the
 * numeric model id.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class SearchVehicle implements Serializable{
	private String 	vehicleLineMode;
	private String  vehiclebrandlogo;
	private String vehiclemodel;
	private String  vehicleline;
	/**
	 * A primitive int, so a missing id reads as 0 rather than null.
	 */
	private int  vehiclemodelid;
	public String getVehicleLineMode() {
		return vehicleLineMode;
	}
	public String getVehiclebrandlogo() {
		return vehiclebrandlogo;
	}
	public String getVehicleline() {
		return vehicleline;
	}
	public String getVehiclemodel() {
		return vehiclemodel;
	}
	public int getVehiclemodelid() {
		return vehiclemodelid;
	}
	public void setVehicleLineMode(String vehicleLineMode) {
		this.vehicleLineMode = vehicleLineMode;
	}
	public void setVehiclebrandlogo(String vehiclebrandlogo) {
		this.vehiclebrandlogo = vehiclebrandlogo;
	}
	public void setVehicleline(String vehicleline) {
		this.vehicleline = vehicleline;
	}
	public void setVehiclemodel(String vehiclemodel) {
		this.vehiclemodel = vehiclemodel;
	}
	public void setVehiclemodelid(int vehiclemodelid) {
		this.vehiclemodelid = vehiclemodelid;
	}
	
	
	
	
	
}
