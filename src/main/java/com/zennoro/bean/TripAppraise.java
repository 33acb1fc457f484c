/*
 * Result of appraising one trip: overall and previous drive scores, three sub-scores, a percentage
 * beaten, description texts, a Ranking list, a timestamp and the trip id. Being Serializable lets
 * TripAchievementActivity read it with getSerializableExtra under the key "TripAppraise". That
 * activity awards medals for sub-scores exactly equal to 5 and picks share pictures from the same
 * scores truncated to int.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

public class TripAppraise implements Serializable {

	private String appraiseDescription;
	private double beyondPercent;
	private String difScoreDescription;
	private double driveScore;
	private double preDriveScore;
	/**
	 * One of the three sub-scores. Medal pages need exactly 5.0, while the share picture accepts
	 * any value from 5.0 up to just under 6.0, because the int cast truncates.
	 */
	private double prejudgmentScore;
	private List<Ranking> rankingList;
	/**
	 * Checked first among single scores when the share picture is chosen, so safety with any other
	 * full score outranks the smooth and prejudgment pair.
	 */
	private double safetyScore;
	/**
	 * Compared with 5 in the same two ways as prejudgmentScore.
	 */
	private double smoothScore;
	/**
	 * Stored as a string; its format is set by whoever fills this object.
	 */
	private String timeStamp;
	private String tripid;

	public String getAppraiseDescription() {
		return appraiseDescription;
	}

	public double getBeyondPercent() {
		return beyondPercent;
	}

	public String getDifScoreDescription() {
		return difScoreDescription;
	}

	public double getDriveScore() {
		return driveScore;
	}

	public double getPreDriveScore() {
		return preDriveScore;
	}

	public double getPrejudgmentScore() {
		return prejudgmentScore;
	}

	public List<Ranking> getRankingList() {
		return rankingList;
	}

	public double getSafetyScore() {
		return safetyScore;
	}

	public double getSmoothScore() {
		return smoothScore;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getTripid() {
		return tripid;
	}

	public void setAppraiseDescription(String appraiseDescription) {
		this.appraiseDescription = appraiseDescription;
	}

	public void setBeyondPercent(double beyondPercent) {
		this.beyondPercent = beyondPercent;
	}

	public void setDifScoreDescription(String difScoreDescription) {
		this.difScoreDescription = difScoreDescription;
	}

	public void setDriveScore(double driveScore) {
		this.driveScore = driveScore;
	}

	public void setPreDriveScore(double preDriveScore) {
		this.preDriveScore = preDriveScore;
	}

	public void setPrejudgmentScore(double prejudgmentScore) {
		this.prejudgmentScore = prejudgmentScore;
	}

	public void setRankingList(List<Ranking> rankingList) {
		this.rankingList = rankingList;
	}

	public void setSafetyScore(double safetyScore) {
		this.safetyScore = safetyScore;
	}

	public void setSmoothScore(double smoothScore) {
		this.smoothScore = smoothScore;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTripid(String tripid) {
		this.tripid = tripid;
	}

}
