/*
 * Maps a push command type to the name of the fragment class to open and the index of the menu
 * item to select; both are read back through getFragementName and getFragmentMenuNum.
 */
package com.zennoro.bean;

import com.zennoro.util.CloudPushCmdEnum;

import java.io.Serializable;

public class NotificationController implements Serializable {
	private String fragmentName;
	private int fragmentMenuNum;

	public String getFragementName() {
		return fragmentName;
	}

	public int getFragmentMenuNum() {
		return fragmentMenuNum;
	}

	/**
	 * Any other type reaches default and keeps the earlier values, which are null and 0 on a fresh
	 * instance. A null argument throws NullPointerException at the switch.
	 */
	public void setType(CloudPushCmdEnum cpce) {
		switch (cpce) {
		case FRIEND_INVITE:
			fragmentName = "com.zennoro.activity.FriendsFragment";
			fragmentMenuNum = 1;
			break;
		case FRIEND_INVITE_AGREE:
			fragmentName = "com.zennoro.activity.MessageFragment";
			fragmentMenuNum = 3;
			break;
		case NOT_USE_NOTIFY:
			fragmentName = "com.zennoro.activity.MyTripFragment";
			fragmentMenuNum = 0;
			break;
		case FRIEND_CHAT_MSG:
			fragmentName = "com.zennoro.activity.MessageFragment";
			fragmentMenuNum = 3;
			break;
		default:
			break;
		}
	}
}
