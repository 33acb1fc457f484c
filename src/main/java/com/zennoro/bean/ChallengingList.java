/*
 * Serves two roles. As a challenge record it holds the id, name, sponsor id, start, end and
 * creation times, target distance, type and the distance driven so far. As a response envelope it
 * carries success, errcode, msg and a data list of the same type. The numeric fields are boxed, so
 * a field missing from the data stays null instead of defaulting to zero.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

public class ChallengingList implements Serializable {

	private Integer id;
	private String name;
	private Integer sponsorid;
	/**
	 * The start, end and creation times are kept as strings, not parsed dates.
	 */
	private String starttime;
	private String endtime;
	private Double distance;
	private String createtime;
	private Integer type;

	/**
	 * The name is used exactly as spelled by its getter and setter, so renaming any of the three
	 * changes the property name.
	 */
	private Double currnetDriveDistance;

	public String getCreatetime() {
		return createtime;
	}

	public Double getCurrnetDriveDistance() {
		return currnetDriveDistance;
	}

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

	/**
	 * Response-wrapper fields: the list endpoints answer with this class as envelope, the items
	 * in data.
	 */
	private Object success;
	/**
	 * Items are of this same class, so each item also has envelope fields, which are normally left
	 * unset.
	 */
	private List<ChallengingList> data;
	private String errcode;
	private String msg;
	/**
	 * Typed Object, so success may hold a boolean, a number or a string depending on what was set.
	 */
	public Object getSuccess() {
		return success;
	}
	public List<ChallengingList> getData() {
		return data;
	}
	public String getErrcode() {
		return errcode;
	}
	public String getMsg() {
		return msg;
	}
	public void setSuccess(Object success) {
		this.success = success;
	}
	public void setData(List<ChallengingList> data) {
		this.data = data;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
