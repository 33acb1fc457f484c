/*
 * Carries a push notification whose raw msg string is turned into display text by transform. A
 * caller sets type, msg and, for chat messages, sender, and then calls transform. It picks a
 * branch by CloudPushCmdEnum, parses msg as JSON with fastjson into an InviteFriendBean or a
 * ChatMsg where that branch needs one, and writes the resulting line into content. title,
 * notificationId and needNotification are passed through unchanged.
 */
package com.zennoro.bean;

import com.alibaba.fastjson.JSON;
import com.zennoro.util.CloudPushCmdEnum;

import java.io.Serializable;

public class NotificationContent implements Serializable {
	private String msg;
	private String content;
	private String title;
	private CloudPushCmdEnum type;
	private boolean needNotification;
	private InviteFriendBean notificationFriend;
	private NotificationChallenge notificationChallenge;
	private UserInfo sender;
	private ChatMsg chatMsg;
	private int notificationId;
	/**
	 * Public and starts at 1; nothing in this class changes it.
	 */
	public int chatNum = 1;

	public ChatMsg getChatMsg() {
		return chatMsg;
	}

	public String getContent() {
		return content;
	}

	public String getMsg() {
		return msg;
	}

	public NotificationChallenge getNotificationChallenge() {
		return notificationChallenge;
	}

	public InviteFriendBean getNotificationFriend() {
		return notificationFriend;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public UserInfo getSender() {
		return sender;
	}

	public String getTitle() {
		return title;
	}

	public CloudPushCmdEnum getType() {
		return type;
	}

	public boolean isNeedNotification() {
		return needNotification;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNeedNotification(boolean needNotification) {
		this.needNotification = needNotification;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setSender(UserInfo sender) {
		this.sender = sender;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(CloudPushCmdEnum type) {
		this.type = type;
	}

	/**
	 * Requires type to be non-null, because ordinal() is called on it. Any type other than the
	 * four handled here leaves content and the parsed fields as they were.
	 */
	public void transform() {
		if (type.ordinal() == CloudPushCmdEnum.FRIEND_INVITE.ordinal()) {

			// Both friend branches need msg to hold an InviteFriendBean in JSON; content is the
			// inviter's nickname followed by a fixed phrase.
			notificationFriend = JSON.parseObject(msg,
					InviteFriendBean.class);
			content = notificationFriend.getNickName() + " 邀请您为好友";
		} else if (type.ordinal() == CloudPushCmdEnum.FRIEND_INVITE_AGREE
				.ordinal()) {
			notificationFriend = JSON.parseObject(msg,
					InviteFriendBean.class);
			content = notificationFriend.getNickName() + " 已经同意成为您的好友";
		} else if (type.ordinal() == CloudPushCmdEnum.NOT_USE_NOTIFY.ordinal()) {
			content = "好久没开车啦！快看看驾驶技能升级了吗？";
		} else if (type.ordinal() == CloudPushCmdEnum.FRIEND_CHAT_MSG.ordinal()) {
			chatMsg = JSON.parseObject(msg, ChatMsg.class);
			content = sender.getNickName() + " : " + chatMsg.getMsg();
		}
	}
}
