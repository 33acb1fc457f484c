/*
 * Plain serializable bean with getters and setters for a user's id, names, contact, image links
 * and three int attributes. It does no checking or conversion of any value.
 */
package com.zennoro.bean;

import java.io.Serializable;

/**
 * A user's profile as the server's user/info answer gives it; also the sender of a pushed notice.
 */
public class UserInfo implements Serializable {
	private String id;
	private String nickName;
	private String account;
	private String phone;
	private String avatarUrl;
	private String bgUrl;
	/**
	 * driveage, sex and bgType are primitives, so a value the source leaves out reads as 0 rather
	 * than null, unlike the String fields.
	 */
	private int driveage;
	private int sex;
	private int bgType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public int getDriveage() {
		return driveage;
	}

	public void setDriveage(int driveage) {
		this.driveage = driveage;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getBgType() {
		return bgType;
	}

	public void setBgType(int bgType) {
		this.bgType = bgType;
	}
}
