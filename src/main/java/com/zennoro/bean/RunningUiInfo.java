/*
 * Holds one sample of date, time, distance, speed, validity flag and coordinates in public fields.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class RunningUiInfo implements Serializable{
	
	public int date;
	public long time;
	public double distance;
	public double speed;
	public boolean isEffective;    //是否有效驾驶
	public double lon;
	public double lat;
	public int judge=1;
	
	
	/**
	 * Joins the fields with semicolons and leaves out judge. For example, date 5, time 100,
	 * distance 1.5, speed 30.0, isEffective true, lon 116.0 and lat 39.0 give "5;100;distance
	 * 1.5;speed 30.0;true;;lon 116.0;lat 39.0".
	 */
	@Override
	public String toString() {
		return date+";"+time+";distance "+distance+";speed "+speed+";"+isEffective+";"+";lon "+lon+";lat "+lat;
	}
}
