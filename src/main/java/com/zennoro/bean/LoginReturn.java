/*
 * Holds what a login yields, a user id and token, as a Serializable bean. It also carries profile
 * fields such as account, nickname, phone, avatar, sex, age and driveage.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class LoginReturn implements Serializable {
	/**
	 * Leaves every reference field null and every int field 0, for filling by setters.
	 */
	public LoginReturn() {

	}

	/**
	 * Sets only userid and token; the other ten fields stay null or 0. Callers that then read the
	 * profile fields see those defaults.
	 */
	public LoginReturn(String userid, String token) {
		this.userid = userid;
		this.token = token;
	}

	/**
	 * Here userid is a String, while other beans hold user ids as int or Integer, so passing it
	 * between them needs parsing.
	 */
	private String userid;
	private String token;
	private String account;
	private String pw;
	private String customid;
	private String nickName;
	private String phone;
	private String avatarUrl;
	private Integer avatar;
	private int sex;
	private int age;
	private int driveage;

	public String getAccount() {
		return account;
	}

	public int getAge() {
		return age;
	}

	public Integer getAvatar() {
		return avatar;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getCustomid() {
		return customid;
	}

	public int getDriveage() {
		return driveage;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPw() {
		return pw;
	}

	public int getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public String getUserid() {
		return userid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAvatar(Integer avatar) {
		this.avatar = avatar;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCustomid(String customid) {
		this.customid = customid;
	}

	public void setDriveage(int driveage) {
		this.driveage = driveage;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
