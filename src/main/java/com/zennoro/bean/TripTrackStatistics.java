/*
 * Builds per-trip driving statistics from an ordered list of TripTrack points. The list
 * constructor walks the points once and splits them into TripTrackSegment runs of equal speed
 * level. For each pair of neighbouring points it adds the distance to total, glide and
 * constant-speed mileage, and adds the elapsed time to one of four speed bands. Each stored
 * TripTrackPosition gets map-converted coordinates and the acceleration from its predecessor.
 * Counters, average speed and scores are not computed here and are filled only through setters.
 */
package com.zennoro.bean;

import com.zennoro.util.TripCalculator;

import java.io.Serializable;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 行车轨迹片断、片断分段统计信息
 */
public class TripTrackStatistics implements Serializable {

	/**
	 * 高速急转弯次数
	 */
	private Integer highSpeedTurnNum;

	/**
	 * 急转弯次数
	 */
	private Integer hardTurnNum;

	/**
	 * 急加速次数
	 */
	private Integer accelerateNum;

	/**
	 * 急减速次数
	 */
	private Integer decelerateNum;

	/**
	 * 平均速度（all）
	 */
	private double averageSpeed;

	/**
	 * 平顺度评分
	 */
	private double smoothScore;

	/**
	 * 安全度评分
	 */
	private double safetyScore;

	/**
	 * 预判评分
	 */
	private double prejudgmentScore;

	/**
	 * 驾驶评分
	 */
	private double driveScore;

	/**
	 * 等速行为--正常行驶时长
	 */
	private double normalConsumeTime;

	/**
	 * 等速行为--拥堵行驶时长
	 */
	private double snubConsumeTime;

	/**
	 * 等速行为--慢速行驶时长
	 */
	private double lowConsumeTime;

	/**
	 * 等速行为--高速行驶时长
	 */
	private double highConsumeTime;

	/**
	 * 等速行为--疲劳行驶时长
	 */
	private double badConsumeTime;

	/**
	 * 总时长
	 */
	private double totalTime;

	/**
	 * 滑行总里程
	 */
	private double glideMileage;

	/**
	 * 等速行为--等速总里程
	 */
	private double consSpeedMileage;

	/**
	 * 总里程
	 */
	private double totalMileage;

	// 行车轨迹单元列表--根据时速的高低
	private LinkedList<TripTrackSegment> segment;

	public Integer getAccelerateNum() {
		return accelerateNum;
	}

	public double getAverageSpeed() {
		return averageSpeed;
	}

	public double getBadConsumeTime() {
		return badConsumeTime;
	}

	public double getConsSpeedMileage() {
		return consSpeedMileage;
	}

	public Integer getDecelerateNum() {
		return decelerateNum;
	}

	public double getDriveScore() {
		return driveScore;
	}

	public double getGlideMileage() {
		return glideMileage;
	}

	public Integer getHardTurnNum() {
		return hardTurnNum;
	}

	public double getHighConsumeTime() {
		return highConsumeTime;
	}

	public Integer getHighSpeedTurnNum() {
		return highSpeedTurnNum;
	}

	public double getLowConsumeTime() {
		return lowConsumeTime;
	}

	public double getNormalConsumeTime() {
		return normalConsumeTime;
	}

	public double getPrejudgmentScore() {
		return prejudgmentScore;
	}

	public double getSafetyScore() {
		return safetyScore;
	}

	public LinkedList<TripTrackSegment> getSegment() {
		return segment;
	}

	public double getSmoothScore() {
		return smoothScore;
	}

	public double getSnubConsumeTime() {
		return snubConsumeTime;
	}

	public double getTotalMileage() {
		return totalMileage;
	}

	public double getTotalTime() {
		return totalTime;
	}

	public void setAccelerateNum(Integer accelerateNum) {
		this.accelerateNum = accelerateNum;
	}

	public void setAverageSpeed(double averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setBadConsumeTime(double badConsumeTime) {
		this.badConsumeTime = badConsumeTime;
	}

	public void setConsSpeedMileage(double consSpeedMileage) {
		this.consSpeedMileage = consSpeedMileage;
	}

	public void setDecelerateNum(Integer decelerateNum) {
		this.decelerateNum = decelerateNum;
	}

	public void setDriveScore(double driveScore) {
		this.driveScore = driveScore;
	}

	public void setGlideMileage(double glideMileage) {
		this.glideMileage = glideMileage;
	}

	public void setHardTurnNum(Integer hardTurnNum) {
		this.hardTurnNum = hardTurnNum;
	}

	public void setHighConsumeTime(double highConsumeTime) {
		this.highConsumeTime = highConsumeTime;
	}

	public void setHighSpeedTurnNum(Integer highSpeedTurnNum) {
		this.highSpeedTurnNum = highSpeedTurnNum;
	}

	public void setLowConsumeTime(double lowConsumeTime) {
		this.lowConsumeTime = lowConsumeTime;
	}

	public void setNormalConsumeTime(double normalConsumeTime) {
		this.normalConsumeTime = normalConsumeTime;
	}

	public void setPrejudgmentScore(double prejudgmentScore) {
		this.prejudgmentScore = prejudgmentScore;
	}

	public void setSafetyScore(double safetyScore) {
		this.safetyScore = safetyScore;
	}

	public void setSegment(LinkedList<TripTrackSegment> segment) {
		this.segment = segment;
	}

	public void setSmoothScore(double smoothScore) {
		this.smoothScore = smoothScore;
	}

	public void setSnubConsumeTime(double snubConsumeTime) {
		this.snubConsumeTime = snubConsumeTime;
	}

	public void setTotalMileage(double totalMileage) {
		this.totalMileage = totalMileage;
	}

	public void setTotalTime(double totalTime) {
		this.totalTime = totalTime;
	}

	public TripTrackStatistics() {

	}

	/**
	 * After this constructor the Integer counters stay null, and the scores, averageSpeed and
	 * badConsumeTime stay 0. Only the segments, the mileages, the four band times and totalTime
	 * are filled. A null list throws NullPointerException; an empty list gives an empty segment
	 * list and zero totals.
	 */
	public TripTrackStatistics(List<TripTrack> trackList) {
		this.normalConsumeTime = 0d;
		this.snubConsumeTime = 0d;
		this.lowConsumeTime = 0d;
		this.highConsumeTime = 0d;
		this.badConsumeTime = 0d;
		this.totalTime = 0d;
		dividedSegment(trackList);
	}


	/**
	 * 计算加速度
	 * @param pointTop
	 * @param pointSecond
	 * @return 加速度，时间无法解析时为0
	 */
	private double calculateAcceleration(TripTrack pointTop, TripTrack pointSecond) {
		double acceleration = 0d;
		try {
			// The returned value is used as the acceleration between the two points. Only
			// ParseException is caught, so any other exception reaches the caller.
			acceleration = TripCalculator.calculateSpeed(
					pointTop.getSpeed(), pointSecond.getSpeed(),
					pointTop.getTime(), pointSecond.getTime());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return acceleration;
	}

	/**
	 * 计算轨迹点辛苦时长
	 * @param pointTop
	 * @param pointSecond
	 * @return 时长，时间无法解析时为0
	 */
	private double calculateTimeSpan(TripTrack pointTop, TripTrack pointSecond) {
		double timeSpan = 0d;
		try {
			// Result is the time difference in seconds between the two time strings;
			// dividedSegment passes the previous point first.
			timeSpan = TripCalculator.calculateTimeDiffSeconds(pointTop.getTime(), pointSecond.getTime());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return timeSpan;
	}

	/**
	 * 按时速分割轨迹片断
	 * @param trackList
	 */
	private void dividedSegment(List<TripTrack> trackList) {
		// Creates a fresh list on each call, discarding earlier segments.
		segment = new LinkedList<TripTrackSegment>();

		// Levels come from this three-range rule through getSpeedLevel, so changing the ranges
		// changes where segments split.
		DriveRule rule = new DriveRule(
				"[{\"min\":-1,\"max\":50,\"value\":1},{\"min\":50,\"max\":80,\"value\":2},{\"min\":80,\"max\":400,\"value\":3}]");
		// 当前速度级别
		int curLevel = -1;

		int num = trackList.size();
		for (int i = 0; i < num; i++) {
			TripTrack track = trackList.get(i);
			// 算出当前轨迹点的速度级别
			int speedLevel = rule.getSpeedLevel(track.getSpeed());
			// A new segment opens whenever the level changes. For example, levels 1, 1, 2, 1 give
			// three segments of two, one and one points. The first point opens one unless its
			// level equals the starting -1.
			if (curLevel != speedLevel) {
				segment.addLast(new TripTrackSegment());
				segment.getLast().setLevel(speedLevel);
				curLevel = speedLevel;
			}
			double acceleration = 0d;
			
			// The first point has no predecessor, so it adds no distance or time and keeps
			// acceleration 0.
			if(i>0){
				TripTrack track2 = trackList.get(i-1);
				acceleration = calculateAcceleration(track2, track);
				// 计算该轨迹位置与上一位置的距离差
				double distance = TripCalculator.calculateDistance(
						track.getLatitude(), track.getLongitude(),
						track2.getLatitude(), track2.getLongitude());
				// Glide needs an acceleration strictly between -1.0 and -0.1 and a moving car. For
				// example, acceleration -0.5 at speed 20 adds the distance here, while -0.05 at
				// speed 20 goes to constant-speed mileage instead. Both tests use the later
				// point's speed.
				if (acceleration > -1.0 && acceleration < -0.1
						&& track.getSpeed() > 0) {
					glideMileage += distance;
				}
				if ((Math.abs(acceleration) < 0.1 && track.getSpeed() > 0)) {
					consSpeedMileage += distance;
				}
				// Every step's distance counts toward totalMileage, whatever its acceleration.
				totalMileage += distance;
				double timeSpan = calculateTimeSpan(track2, track);
				// 积攒辛苦指数
				// 航向速度 heading speed
				double speed = track.getSpeed();
				// Bands use the later point's speed: for example, speed 45 with a 10 s span adds
				// 10 to normalConsumeTime. Boundary speeds of 5, 30 and 90 fall into the lower
				// band. A NaN speed matches no band, yet it still adds to totalTime.
				if (speed <= 5d) {
					snubConsumeTime += (timeSpan);
				} else if (speed > 5d && speed <= 30d) {
					lowConsumeTime += (timeSpan);
				} else if (speed > 30d && speed <= 90d) {
					normalConsumeTime += (timeSpan);
				} else if (speed > 90d) {
					highConsumeTime += (timeSpan);
				}
				totalTime += timeSpan;
			}
			
			// Distances above use the raw coordinates; only the stored position takes the
			// convertToBd09Safe result, which is called longitude first.
			GeoPoint point = TripCalculator.convertToBd09Safe(track.getLongitude(), track.getLatitude());
			TripTrackPosition position = new TripTrackPosition(point.longitude, point.latitude, track.getTime(),
					track.getSpeed());
			// 加速度
			position.setAcc(acceleration);
			// Appends to the segment opened or continued for this point's level, keeping positions
			// in input order.
			segment.getLast().getPositions().add(position);
		}
	}

}
