/*
 * Describes one chat-list row: message content, time, id, status and a boolean type flag, with a
 * nested ChatFriendsInfo for the user.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class ChatListBean implements Serializable {
	/**
	 * A fixed value keeps earlier serialized forms readable after the class changes, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -2735796828835264821L;

	public String getMsgContent() {
		return msgContent;
	}

	/**
	 * The boolean getter is named getMsgType rather than isMsgType, and JavaBean introspection
	 * accepts either form.
	 */
	public boolean getMsgType() {
		return msgType;
	}

	public int getMsgid() {
		return msgid;
	}

	public String getMsgtime() {
		return msgtime;
	}

	public int getStatus() {
		return status;
	}

	public ChatFriendsInfo getUser() {
		return user;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUser(ChatFriendsInfo user) {
		this.user = user;
	}

	private String msgContent;

	private boolean msgType;

	private int msgid;

	private String msgtime;

	private int status;

	private ChatFriendsInfo user;

}
