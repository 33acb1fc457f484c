/*
 * Holds the account, nickname, avatar URL and user id of one chat contact as a Serializable bean.
 * The userid field is boxed and reads null until set, unlike the int ids in ChatMsg.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class ChatFriendsInfo implements Serializable {

	public String getAccount() {
		return account;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	private String account;

	private String avatarUrl;

	private String nickName;

	private Integer userid;

}
