package com.zennoro.util;

/**
 * Reordering these constants changes their ordinal() values and their natural sort order.
 */
public enum CloudPushCmdEnum {
	/** 好友添加信息 */
	FRIEND_INVITE,
	/** 同意好友添加 */
	FRIEND_INVITE_AGREE,
	/** 好友删除此信息 */
	FRIEND_DELETE,
	/** 不是需要提示的信息 */
	NOT_USE_NOTIFY,
	/** 好友聊天信息 */
	FRIEND_CHAT_MSG,
	/** 没有新的聊天信息 */
	CHAT_MSG_NONE,
	/** 没有新的好友请求信息 */
	FRIEND_INVITE_NONE,
	/** 没有新的好友 */
	FRIEND_NONE,
	/** 新的好友请求 */
	FRIEND_INVITE_ON,
	/** 好友已同意 */
	FRIEND_NEW_AGREE,
	/** 好友请求已处理 */
	FRIEND_INVITE_REFRESH,
	/** 聊天信息已读 */
	FRIEND_CHAT_MSG_OFF,
	/** 新的聊天信息 */
	CHAT_MSG_ON,
	/** 挑战邀请 */
	CHALLENGE_INVITE_ON,
	/** 挑战邀请已处理 */
	CHALLENGE_INVITE_REFRESH,
	/** 没有挑战邀请 */
	CHALLENGE_INVITE_NUNE,
	/** 成绩有更新 */
	CHECK_SCORE,
	/** 其它推送 */
	CHECK_OTHER_PUSH
}
