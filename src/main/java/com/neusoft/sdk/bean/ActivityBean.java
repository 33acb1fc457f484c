/*
 * Holds the state of one activity as a single process-wide instance. The private constructor and
 * the eagerly built static field mean every caller of getInstance reads and writes the same name,
 * resume and pause flags, and start and end times.
 */
package com.neusoft.sdk.bean;

public class ActivityBean {
	private static ActivityBean activity = new ActivityBean();

	private ActivityBean() {
	}

	public static ActivityBean getInstance() {
		return activity;
	}

	private String name = "";
	private boolean resumeFlag = false;
	private boolean pauseFlag = false;
	/**
	 * Both timestamps start at 1, not 0, and keep that value until a setter overwrites them.
	 */
	private long startTime = 1;
	private long endTime = 1;

	public boolean isResumeFlag() {
		return resumeFlag;
	}

	public void setResumeFlag(boolean flag) {
		resumeFlag = flag;
	}

	public boolean isPauseFlag() {
		return pauseFlag;
	}

	public void setPauseFlag(boolean flag) {
		pauseFlag = flag;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
