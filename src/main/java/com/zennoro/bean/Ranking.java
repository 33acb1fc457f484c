/*
 * One leaderboard row: the user's id, account, nickname and avatar URL, with a drive score and a
 * rank position.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class Ranking implements Serializable {
	/**
	 * id and rank are boxed Integers that stay null when absent, so callers that unbox them must
	 * check for null first; drivescore defaults to 0.0.
	 */
	private Integer id;
	private String account;
	private Integer rank;
	private double drivescore;
	private String nickName;
	private String avatarUrl;

	public String getAccount() {
		return account;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public double getDrivescore() {
		return drivescore;
	}

	public Integer getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public Integer getRank() {
		return rank;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setDrivescore(double drivescore) {
		this.drivescore = drivescore;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}
}
