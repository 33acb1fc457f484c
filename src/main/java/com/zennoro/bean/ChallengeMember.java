/*
 * Holds one participant's standing in a challenge as a Serializable bean: profile fields,
 * distance, finish order and time, rank, score and status.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class ChallengeMember implements Serializable {

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public Double getDistance() {
		return distance;
	}

	/**
	 * finishedOrder and rank are primitives and read 0 when never set, as does score, while
	 * distance and status read null.
	 */
	public int getFinishedOrder() {
		return finishedOrder;
	}

	public String getFinishedTime() {
		return finishedTime;
	}

	public Integer getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRank() {
		return rank;
	}

	/**
	 * A score that was never set, or set to null, reads 0.
	 */
	public double getScore() {
		// The conditional yields a primitive double, so a stored 12.5 comes back as 12.5. Callers
		// of this getter never receive null, unlike callers of getDistance and getStatus.
		return score == null ? 0 : score;
	}

	public Integer getStatus() {
		return status;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setFinishedOrder(int finishedOrder) {
		this.finishedOrder = finishedOrder;
	}

	public void setFinishedTime(String finishedTime) {
		this.finishedTime = finishedTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	private String avatarUrl;
	private Double distance;
	/**
	 * Primitive, so a never-set value and an explicit 0 cannot be told apart; rank below behaves
	 * the same way.
	 */
	private int finishedOrder;
	private String finishedTime;
	private Integer id;
	private String nickName;
	private int rank;

	private Double score;

	private Integer status;

}
