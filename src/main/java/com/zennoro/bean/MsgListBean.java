/*
 * Groups one entry of a message list: the conversation partner as a MsgUserList, a ChatMsg, and an
 * unread count, with plain getters and setters and no logic joining them.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class MsgListBean implements Serializable {
	private static final long serialVersionUID = 7620210368840509928L;
	private MsgUserList user;
	private ChatMsg msg;
	private int unreadNum;

	public ChatMsg getMsg() {
		return msg;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public MsgUserList getUser() {
		return user;
	}

	public void setMsg(ChatMsg msg) {
		this.msg = msg;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

	public void setUser(MsgUserList user) {
		this.user = user;
	}
}
