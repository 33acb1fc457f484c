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
	FRIEND_NONE
}
