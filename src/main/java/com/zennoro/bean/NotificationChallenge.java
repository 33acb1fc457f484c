/*
 * Holds the challenge fields carried in a notification: the challenge name and id, plus the
 * sponsoring user's nickname, avatar URL and id, each reached only through its getter and setter.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class NotificationChallenge implements Serializable {
	private String challengName;
	private String sponsorNickName;
	private String sponsorAvatarUrl;
	private int sponorid;
	private int challengid;

	public String getChallengName() {
		return challengName;
	}

	public int getChallengid() {
		return challengid;
	}

	public int getSponorid() {
		return sponorid;
	}

	public String getSponsorAvatarUrl() {
		return sponsorAvatarUrl;
	}

	public String getSponsorNickName() {
		return sponsorNickName;
	}

	public void setChallengName(String challengName) {
		this.challengName = challengName;
	}

	public void setChallengid(int challengid) {
		this.challengid = challengid;
	}

	public void setSponorid(int sponorid) {
		this.sponorid = sponorid;
	}

	/**
	 * Fills sponsorAvatarUrl, the field that getSponsorAvatarUrl returns.
	 */
	public void setSponsorAvatorUrl(String sponsorAvatarUrl) {
		this.sponsorAvatarUrl = sponsorAvatarUrl;
	}

	public void setSponsorNickName(String sponsorNickName) {
		this.sponsorNickName = sponsorNickName;
	}
}
