/*
 * Carries one trip's summary row: identifiers, times, start and end coordinates as strings, fuel
 * and CO2 figures, event counts, distance, speed, ranking and several score values. It is a plain
 * serializable holder with no logic. The long constructor fills every field except id and
 * medaltype, which are set only through setId and setMedaltype. Count fields are Integer and may
 * be null, while measures are primitive double and default to 0.
 */
package com.zennoro.bean;

import java.io.Serializable;

/**
 * The entity class for table(Trip_Statistics)
 */
public class Trip_Statistics implements Serializable {
	private static final long serialVersionUID = -3395302135367950373L;
	/**
	 * Stays null until setId is called; no constructor assigns it.
	 */
	private Integer id;	
	private String customid;								//客户端
	private String driverid;								//驾驶员
	private String tripid;									//行车记录唯一编号
	/**
	 * date, starttime and endtime are plain strings, with no parsing or format check in this
	 * class.
	 */
	private String date;									//行车日期
	/**
	 * Integer, so it can be null; unboxing a null into an int elsewhere throws
	 * NullPointerException.
	 */
	private Integer triptime;								//行车时间
	
	private String starttime;								//开始时间
	private String endtime;									//结束时间
	/**
	 * Coordinates are kept as strings, and each point's latitude comes before its longitude, both
	 * here and in the constructor.
	 */
	private String startlatiude;							//起始点纬度
	private String startlongitude;							//起始点经度
	private String endlatiude;								//结束点纬度
	private String endlongitude;							//结束点经度
	
	/**
	 * Primitive doubles here and below read as 0 when not set, so 0 cannot be told apart from a
	 * missing value.
	 */
	private double fuelused;									//油耗，单车记录
	/**
	 * Event counts such as this one are Integer wrappers and stay null when the default
	 * constructor is used.
	 */
	private Integer highrevolvelowgradenum;					//高转低档次数
	private double co2;										//co2排放量，针对单车记录
	private Integer hardturnnum;							//急转弯次数
	private Integer highspeedlowgradenum;					//高速低档次数
	private Integer lowspeedhighgradenum;					//低速高档次数
	
	private double distance;								//里程
	/**
	 * totalintense and drivingintense are separate fields; setting one leaves the other unchanged.
	 */
	private double totalintense;							//积攒辛苦指数
	private Integer highspeedturnnum;						//高速转弯次数
	private double fuel;										//油耗成本，单车记录
	private Integer deceleratenum;							//急减速次数
	private Integer overspeednum;							//超速次数
	private Integer acceleratenum;							//急加速次数
	private double averagespeed;							//平均车速，单车记录
	
	/**
	 * Integer, and null unless passed to the constructor or to setDrivingrank.
	 */
	private Integer drivingrank;							//当前排名
	private double drivingstyle;							//行车风格
	private double drivingintense;							//行车辛苦指数
	private double predictquota;								//预判指数
	private double drivescore;								//驾驶积分
	/**
	 * beyondpercent is stored as given; no range such as 0 to 100 is enforced here.
	 */
	private double beyondpercent;							//超越车友的百分比
	private double drivepoint;								//行车得分
	//medal
	private Integer medaltype;								//勋章类型
	
	
	/**
	 * Leaves every Integer field null and every double 0; fields are then filled through setters.
	 */
	public Trip_Statistics(){
		
	}
	
	/**
	 * Arguments map one-to-one onto fields in declaration order. With many adjacent String,
	 * Integer and double parameters, a swapped pair of the same type still compiles. The double
	 * parameters take primitives, so a null Double argument throws NullPointerException on
	 * unboxing.
	 */
	public Trip_Statistics(String customid, String driverid, String tripid, String date,
			Integer triptime, String starttime, String endtime,
			String startlatiude,String startlongitude,String endlatiude,String endlongitude,
			double fuelused,Integer highrevolvelowgradenum,double co2,Integer hardturnnum,
			Integer highspeedlowgradenum,Integer lowspeedhighgradenum,double distance,
			double totalintense,Integer highspeedturnnum,double fuel,Integer deceleratenum,
			Integer overspeednum,Integer acceleratenum,double averagespeed,Integer drivingrank,
			double drivingstyle,double drivingintense,double predictquota,double drivescore,
			double beyondpercent,double drivepoint) {
		
		this.customid = customid;
		this.driverid = driverid;
		this.tripid = tripid;
		this.date = date;
		this.triptime = triptime;
		this.starttime = starttime;
		this.endtime = endtime;
		this.startlatiude = startlatiude;
		this.startlongitude = startlongitude;
		this.endlatiude = endlatiude;
		this.endlongitude = endlongitude;
		this.fuelused = fuelused;
		this.highrevolvelowgradenum = highrevolvelowgradenum;
		this.co2 = co2;
		this.hardturnnum = hardturnnum;
		this.highspeedlowgradenum = highspeedlowgradenum;
		this.lowspeedhighgradenum = lowspeedhighgradenum;
		this.distance = distance;
		this.totalintense = totalintense;
		this.highspeedturnnum = highspeedturnnum;
		this.fuel = fuel;
		this.deceleratenum = deceleratenum;
		this.overspeednum = overspeednum;
		this.acceleratenum = acceleratenum;
		this.averagespeed = averagespeed;
		// drivingrank and the scores after it come from the caller; nothing is computed from the
		// other fields.
		this.drivingrank = drivingrank;
		this.drivingstyle = drivingstyle;
		this.drivingintense = drivingintense;
		this.predictquota = predictquota;
		this.drivescore = drivescore;
		this.beyondpercent = beyondpercent;
		this.drivepoint = drivepoint;
	}

	/**
	 * The getters and setters below only read or write the matching field; none derives one value
	 * from another.
	 */
	public Integer getAcceleratenum() {
		return acceleratenum;
	}

	public double getAveragespeed() {
		return averagespeed;
	}

	public double getBeyondpercent() {
		return beyondpercent;
	}

	public double getCo2() {
		return co2;
	}

	public String getCustomid() {
		return customid;
	}

	public String getDate() {
		return date;
	}

	public Integer getDeceleratenum() {
		return deceleratenum;
	}

	public double getDistance() {
		return distance;
	}

	public double getDrivepoint() {
		return drivepoint;
	}

	public String getDriverid() {
		return driverid;
	}

	public double getDrivescore() {
		return drivescore;
	}

	public double getDrivingintense() {
		return drivingintense;
	}

	/**
	 * May return null, for example after the no-argument constructor.
	 */
	public Integer getDrivingrank() {
		return drivingrank;
	}

	public double getDrivingstyle() {
		return drivingstyle;
	}

	public String getEndlatiude() {
		return endlatiude;
	}

	public String getEndlongitude() {
		return endlongitude;
	}

	public String getEndtime() {
		return endtime;
	}

	public double getFuel() {
		return fuel;
	}

	public double getFuelused() {
		return fuelused;
	}

	public Integer getHardturnnum() {
		return hardturnnum;
	}

	public Integer getHighrevolvelowgradenum() {
		return highrevolvelowgradenum;
	}

	public Integer getHighspeedlowgradenum() {
		return highspeedlowgradenum;
	}

	public Integer getHighspeedturnnum() {
		return highspeedturnnum;
	}

	/**
	 * Returns null until setId has been called.
	 */
	public Integer getId() {
		return id;
	}

	public Integer getLowspeedhighgradenum() {
		return lowspeedhighgradenum;
	}

	/**
	 * Returns null unless setMedaltype has been called, since no constructor sets it.
	 */
	public Integer getMedaltype() {
		return medaltype;
	}

	public Integer getOverspeednum() {
		return overspeednum;
	}

	public double getPredictquota() {
		return predictquota;
	}

	public String getStartlatiude() {
		return startlatiude;
	}

	public String getStartlongitude() {
		return startlongitude;
	}

	public String getStarttime() {
		return starttime;
	}

	public double getTotalintense() {
		return totalintense;
	}

	public String getTripid() {
		return tripid;
	}

	public Integer getTriptime() {
		return triptime;
	}

	public void setAcceleratenum(Integer acceleratenum) {
		this.acceleratenum = acceleratenum;
	}

	public void setAveragespeed(double averagespeed) {
		this.averagespeed = averagespeed;
	}

	public void setBeyondpercent(double beyondpercent) {
		this.beyondpercent = beyondpercent;
	}

	public void setCo2(double co2) {
		this.co2 = co2;
	}

	public void setCustomid(String customid) {
		this.customid = customid;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDeceleratenum(Integer deceleratenum) {
		this.deceleratenum = deceleratenum;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setDrivepoint(double drivepoint) {
		this.drivepoint = drivepoint;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public void setDrivescore(double drivescore) {
		this.drivescore = drivescore;
	}

	public void setDrivingintense(double drivingintense) {
		this.drivingintense = drivingintense;
	}

	public void setDrivingrank(Integer drivingrank) {
		this.drivingrank = drivingrank;
	}

	public void setDrivingstyle(double drivingstyle) {
		this.drivingstyle = drivingstyle;
	}

	public void setEndlatiude(String endlatiude) {
		this.endlatiude = endlatiude;
	}

	public void setEndlongitude(String endlongitude) {
		this.endlongitude = endlongitude;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFuel(double fuel) {
		this.fuel = fuel;
	}

	public void setFuelused(double fuelused) {
		this.fuelused = fuelused;
	}

	public void setHardturnnum(Integer hardturnnum) {
		this.hardturnnum = hardturnnum;
	}

	public void setHighrevolvelowgradenum(Integer highrevolvelowgradenum) {
		this.highrevolvelowgradenum = highrevolvelowgradenum;
	}

	public void setHighspeedlowgradenum(Integer highspeedlowgradenum) {
		this.highspeedlowgradenum = highspeedlowgradenum;
	}

	public void setHighspeedturnnum(Integer highspeedturnnum) {
		this.highspeedturnnum = highspeedturnnum;
	}

	/**
	 * This is the only way to assign id.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public void setLowspeedhighgradenum(Integer lowspeedhighgradenum) {
		this.lowspeedhighgradenum = lowspeedhighgradenum;
	}

	/**
	 * This is the only way to assign medaltype.
	 */
	public void setMedaltype(Integer medaltype) {
		this.medaltype = medaltype;
	}

	public void setOverspeednum(Integer overspeednum) {
		this.overspeednum = overspeednum;
	}

	public void setPredictquota(double predictquota) {
		this.predictquota = predictquota;
	}

	public void setStartlatiude(String startlatiude) {
		this.startlatiude = startlatiude;
	}

	public void setStartlongitude(String startlongitude) {
		this.startlongitude = startlongitude;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	/**
	 * Overwrites the value given to the constructor and does not affect drivingintense.
	 */
	public void setTotalintense(double totalintense) {
		this.totalintense = totalintense;
	}

	public void setTripid(String tripid) {
		this.tripid = tripid;
	}

	public void setTriptime(Integer triptime) {
		this.triptime = triptime;
	}

}
