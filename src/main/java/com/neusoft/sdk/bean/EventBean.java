/*
 * Holds the state of one user-defined event as a single process-wide instance reached through
 * getInstance: its id, label, start and end flags, start and end times, and a count. Callers share
 * and overwrite the same fields, so only one event's values are held at any moment.
 */
package com.neusoft.sdk.bean;

public class EventBean {

	/**
	 * Although named view, this field holds the single EventBean instance.
	 */
	private static EventBean view = new EventBean();

	private EventBean() {
	}

	public static EventBean getInstance() {
		return view;
	}

	private String event_id = "";
	private String lable = "";
	private boolean startFlag = false;
	private boolean endFlag = false;
	private long startTime = 1;
	private long endTime = 1;
	/**
	 * The count starts at 1, and setNum replaces it rather than adding to it.
	 */
	private int num = 1;

	/**
	 * The boolean parameter named num sets the start flag, not the count.
	 */
	public void setStartFlag(boolean num) {
		startFlag = num;
	}

	public boolean isStartFlag() {
		return startFlag;
	}

	public boolean isEndFlag() {
		return endFlag;
	}

	public void setEndFlag(boolean endFlag) {
		this.endFlag = endFlag;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getLable() {
		return lable;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}
}
