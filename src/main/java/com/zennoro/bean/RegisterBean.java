/*
 * Collects the values given for a new account: the name, logo URL and password, and the chosen
 * vehicle line mode and model id, all as strings.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class RegisterBean implements Serializable {
	private String accountName;
	private String logoUrl;
	private String password;
	private String vehicleLineMode;
	/**
	 * The model id is held as a String here, unlike the int vehiclemodelid in SearchVehicle, so
	 * copying between the two needs a conversion.
	 */
	private String vehicleModelID;

	public String getAccountName() {
		return accountName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getPassword() {
		return password;
	}

	public String getVehicleLineMode() {
		return vehicleLineMode;
	}

	public String getVehicleModelID() {
		return vehicleModelID;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVehicleLineMode(String vehicleLineMode) {
		this.vehicleLineMode = vehicleLineMode;
	}

	public void setVehicleModelID(String vehicleModelID) {
		this.vehicleModelID = vehicleModelID;
	}

}
