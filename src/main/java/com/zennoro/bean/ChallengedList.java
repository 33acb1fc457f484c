/*
 * Plain getters and setters over eight fields, with no checks or defaults. Every field is a
 * reference type, so any field the source leaves out stays null.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A finished challenge with the user's rank in it; also the envelope of the record list, the
 * items in data.
 */
public class ChallengedList implements Serializable {
	private Integer id;
	private String name;
	private String endtime;
	private Integer rank;
	/**
	 * success is typed Object, so a caller has to check its runtime type before using it; this
	 * class never converts it.
	 */
	private Object success;
	/**
	 * Each item is itself a ChallengedList, so an item's name, endtime and rank are read the same
	 * way as on the outer object.
	 */
	private List<ChallengedList> data;
	private String errcode;
	private String msg;
	public Integer getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getEndtime() {
		return endtime;
	}
	public Integer getRank() {
		return rank;
	}
	public Object getSuccess() {
		return success;
	}
	public List<ChallengedList> getData() {
		return data;
	}
	public String getErrcode() {
		return errcode;
	}
	public String getMsg() {
		return msg;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public void setSuccess(Object success) {
		this.success = success;
	}
	public void setData(List<ChallengedList> data) {
		this.data = data;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
