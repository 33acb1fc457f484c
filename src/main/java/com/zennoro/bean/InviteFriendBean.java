/*
 * Holds one friend invitation as a Serializable bean: sponsor and invitee ids, a type, a timestamp
 * string, and the account, nickname and avatar URL of a user.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class InviteFriendBean implements Serializable {

	public String getAccount() {
		return account;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public Integer getId() {
		return id;
	}

	public Integer getInviteeid() {
		return inviteeid;
	}

	public String getNickName() {
		return nickName;
	}

	public Integer getSponsorid() {
		return sponsorid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public Integer getType() {
		return type;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInviteeid(Integer inviteeid) {
		this.inviteeid = inviteeid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSponsorid(Integer sponsorid) {
		this.sponsorid = sponsorid;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	private String account;
	private String avatarUrl;
	private Integer id;

	/**
	 * All ids and type are boxed Integers and read null until set. Comparing two of them with ==
	 * checks identity, so use equals or intValue instead.
	 */
	private Integer inviteeid;
	private String nickName;
	private Integer sponsorid;
	private String timestamp;
	private Integer type;

}
