/*
 * Holds the state of one fragment as a single process-wide instance. The private constructor and
 * the eager static field make every getInstance caller share the same name, resume and pause
 * flags, and start and end times.
 */
package com.neusoft.sdk.bean;

public class FragmentBean {
	private static FragmentBean fragment = new FragmentBean();

	private FragmentBean() {
	}

	public static FragmentBean getInstance() {
		return fragment;
	}

	private String name = "";
	private boolean resumeFlag = false;
	private boolean pauseFlag = false;
	/**
	 * Both timestamps start at 1, not 0, until a setter replaces them.
	 */
	private long startTime = 1;
	private long endTime = 1;

	public boolean isResumeFlag() {
		return resumeFlag;
	}

	public void setResumeFlag(boolean resumeFlag) {
		this.resumeFlag = resumeFlag;
	}

	public boolean isPauseFlag() {
		return pauseFlag;
	}

	public void setPauseFlag(boolean pauseFlag) {
		this.pauseFlag = pauseFlag;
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
