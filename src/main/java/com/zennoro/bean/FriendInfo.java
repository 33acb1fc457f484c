/*
 * Holds a friend candidate's id, account, nickname, avatar URL and index string, plus invited and
 * friend flags, as a Serializable bean. The equal method compares two of these by content.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class FriendInfo implements Serializable {

	public FriendInfo() {

	}

	public FriendInfo(Integer id, String account, String avatarUrl, String nickName, String index) {
		this.id = id;
		this.account = account;
		this.avatarUrl = avatarUrl;
		this.nickName = nickName;
		this.index = index;
		isInvited = false;
		isFriend = false;
	}

	/**
	 * Compares the five data fields, id by int value so that two distinct Integer objects of equal
	 * value match, and ignores the invited and friend flags. The other object and every compared
	 * field on both objects must be non-null, or a NullPointerException follows. Because equals
	 * and hashCode are not overridden, collections still match instances by identity.
	 */
	public boolean equal(FriendInfo other) {
		return id.intValue() == other.id.intValue() && account.equals(other.account) && avatarUrl.equals(other.avatarUrl)
				&& nickName.equals(other.nickName) && index.equals(other.index);
	}

	public String getAccount() {
		return account;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public Integer getId() {
		return id;
	}

	public String getIndex() {
		return index;
	}

	public String getNickName() {
		return nickName;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public boolean isInvited() {
		return isInvited;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setInvited(boolean isInvited) {
		this.isInvited = isInvited;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	private static final long serialVersionUID = -3930056827586392995L;
	private Integer id;
	private String account;
	private String nickName;
	private String avatarUrl;
	private String index;
	private boolean isInvited;
	private boolean isFriend;
}
