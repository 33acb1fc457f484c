/*
 * Describes one challenge as a Serializable bean: its name, type, sponsor, time window and target
 * distance. The times are unparsed strings, and the numeric fields are boxed, so each can be null
 * until set.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class Challenge implements Serializable {

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * The JavaBean property derived from this getter keeps the currnetDriveDistance spelling, so
	 * any mapping by name must match it.
	 */
	public Double getCurrnetDriveDistance() {
		return currnetDriveDistance;
	}

	/**
	 * A null Double here throws NullPointerException if unboxed, e.g. in a comparison with
	 * currnetDriveDistance.
	 */
	public Double getDistance() {
		return distance;
	}

	public String getEndtime() {
		return endtime;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getSponsorid() {
		return sponsorid;
	}

	public String getStarttime() {
		return starttime;
	}

	public Integer getType() {
		return type;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCurrnetDriveDistance(Double currnetDriveDistance) {
		this.currnetDriveDistance = currnetDriveDistance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSponsorid(Integer sponsorid) {
		this.sponsorid = sponsorid;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	private String createtime;

	private Double currnetDriveDistance;

	private Double distance;

	private String endtime;

	private Integer id;

	private String name;

	private Integer sponsorid;

	private String starttime;

	private Integer type;

}
