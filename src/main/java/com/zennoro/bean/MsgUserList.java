/*
 * Describes one chat partner row; because it extends LitePal's DataSupport, instances can be saved
 * and queried through LitePal, with the int id as the row key. The four-argument constructor fills
 * only friendid, account, nickName and avatarUrl, so userid, msgid and time stay null until their
 * setters run.
 */
package com.zennoro.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MsgUserList extends DataSupport implements Serializable {
	/**
	 * Kept as a primitive int although the accessors use Integer, so passing null to setId throws
	 * NullPointerException when it is unboxed.
	 */
	private int id;
	private Integer friendid;
	private Integer userid;
	private String account;
	private Integer msgid;
	private String nickName;
	private String avatarUrl;
	private String time;

	public MsgUserList() {

	}

	public MsgUserList(int friendid, String account, String nickName,
			String avatarUrl) {
		this.friendid = friendid;
		this.account = account;
		this.nickName = nickName;
		this.avatarUrl = avatarUrl;
	}

	public String getAccount() {
		return account;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public Integer getFriendid() {
		return friendid;
	}

	public Integer getId() {
		return id;
	}

	public Integer getMsgid() {
		return msgid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTime() {
		return time;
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

	public void setFriendid(Integer friendid) {
		this.friendid = friendid;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMsgid(Integer msgid) {
		this.msgid = msgid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}
}
