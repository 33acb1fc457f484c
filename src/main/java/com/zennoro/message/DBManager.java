/*
 * Stores chat messages (ChatMsg) and a per-user chat list (MsgUserList) through LitePal, and
 * answers queries on them. Each chat-list row pairs an owning userid with a friendid and points,
 * via msgid and time, at the conversation's latest message. The add methods therefore save a
 * message and then either create that row or move its pointer forward. ChatDbProxy calls these
 * public methods by reflection on worker threads, one at a time. Most methods catch every
 * exception, log it, and return 0, null or false instead of throwing.
 */
package com.zennoro.message;

import android.util.Log;

import com.zennoro.activity.SessionManager;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatFriendsInfo;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.MsgListBean;
import com.zennoro.bean.MsgUserList;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DBManager {

	private static final String TAG = "MsgDBManager";

	public Integer addFriendAgreeMsg(ChatMsg script, MsgUserList chat) {
		String toUserId;
		String fromUserId;
		Integer id = null;
		try {
			toUserId = String.valueOf(script.getTargetid());
			fromUserId = String.valueOf(script.getSenderid());

			// The id the message arrived with is kept in msgid before the row is saved.
			script.setMsgid(script.getId());
			script.saveThrows();

			// The receiver's list is searched with the sender as friend; the time check below
			// compares Strings, so "999" sorts after "1000", and numeric order holds only for
			// equal digit counts.
			List<MsgUserList> users = DataSupport
					.where("friendid = ? and userid = ?",
							String.valueOf(fromUserId), String.valueOf(toUserId))
					.find(MsgUserList.class);
			// 如果已在聊天列表中，则在新消息更晚时更新该聊天的最新消息
			if (users != null && users.size() != 0) {
				// compareTo:两个字符串比较大小，顺序为(ascii从小到大)，0 1 2 3 4...A B C D..a b c d
				// 新消息的时间戳大于数据库中的消息时间戳
				if (script.getTimestamp().compareTo(users.get(0).getTime()) > 0) {
					// 更新此聊天的最新消息
					MsgUserList updateChat = new MsgUserList();

					// Only time and msgid are set on this fresh object, so update(id) writes just
					// those columns of the existing row.
					updateChat.setTime(script.getTimestamp());
					updateChat.setMsgid(script.getId());
					updateChat.update(users.get(0).getId().intValue());
				}
			} else {// 如果不存在，则把该用户保存到聊天列表中
				chat.setMsgid(script.getId());
				chat.setTime(script.getTimestamp());
				chat.saveThrows();
			}
			// On any exception this line is skipped and null is returned.
			id = script.getId();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return id;
	}

	public void addIntoChat(MsgUserList script) {
		try {
			script.saveThrows();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	// 查看userid和friendid是否在聊天中，如果不在，则加入到聊天列表中
	public boolean addIntoChat(ChatFriendsInfo friendsInfo,
                               ChatFriendsInfo myInfo) {
		// true means the pair is now in the chat list, whether it was already there or just
		// inserted; false only after an exception.
		boolean result = false;
		try {
			if (!isExistInChat(friendsInfo.getUserid(), myInfo.getUserid())) {
				MsgUserList userList = new MsgUserList();
				userList.setFriendid(friendsInfo.getUserid());
				userList.setUserid(myInfo.getUserid());
				userList.setAccount(friendsInfo.getAccount());
				userList.setNickName(friendsInfo.getNickName());
				userList.setAvatarUrl(friendsInfo.getAvatarUrl());
				// Example: 1700000000123 ms becomes "1700000000".
				userList.setTime(String
						.valueOf(new Date().getTime() / 1000));// 当前毫秒转成秒
				userList.saveThrows();
			}
			result = true;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public int addIntoMessage(ChatMsg msg) {
		try {
			// Matches the sender's own chat row (friendid = target, userid = sender); without one
			// the message is not saved and 0 is returned.
			List<MsgUserList> luser = DataSupport.where(
					"friendid =? and userid = ?",
					String.valueOf(msg.getTargetid()),
					String.valueOf(msg.getSenderid())).find(MsgUserList.class);
			if (luser != null && luser.size() != 0) {
				msg.save();

				MsgUserList updateChat = new MsgUserList();
				updateChat.setTime(msg.getTimestamp());
				// Points the chat row at the message just saved.
				updateChat.setMsgid(msg.getId());
				updateChat.update(luser.get(0).getId().intValue());

				return msg.getId();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return 0;
	}

	public int addMsg(ChatMsg msg) {
		try {
			String uid = SessionManager.getInstance().getUserId();
			// 聊天记录表中查找相关用户，有可能friendid是自己
			String fid = uid.equals(String.valueOf(msg.getTargetid())) ? String
					.valueOf(msg.getSenderid()) : String.valueOf(msg
					.getTargetid());
			List<MsgUserList> luser = DataSupport.where(
					"friendid =? and userid = ?", fid, uid).find(
					MsgUserList.class);

			// 如果不在chat表中，则第一次聊天，返回0
			if (luser != null && luser.size() != 0) {
				msg.save();

				MsgUserList updateChat = new MsgUserList();
				updateChat.setTime(msg.getTimestamp());
				updateChat.setMsgid(msg.getId());
				updateChat.update(luser.get(0).getId().intValue());

				return msg.getId();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return 0;
	}

	public Integer addReceiveMsg(ChatMsg script, MsgUserList chat) {
		String toUserId, fromUserId;
		Integer id = null;
		try {
			// Duplicates are detected by the incoming id, which is stored in msgid.
			List<ChatMsg> msgs = DataSupport.where("msgid = ?",
					String.valueOf(script.getId())).find(ChatMsg.class);
			// 如果收到重复消息则不保存，否则save
			if (msgs == null || msgs.size() == 0) {
				script.setMsgid(script.getId());
				script.saveThrows();
			} else {
				// For a duplicate, the message adopts the stored row's id, so the chat row below
				// points at the existing copy.
				script.setId(msgs.get(0).getId());
			}

			toUserId = String.valueOf(script.getTargetid());
			fromUserId = String.valueOf(script.getSenderid());
			List<MsgUserList> users = DataSupport
					.where("friendid = ? and userid = ?",
							String.valueOf(fromUserId), String.valueOf(toUserId))
					.find(MsgUserList.class);
			// 如果已在聊天列表中，则在新消息更晚时更新该聊天的最新消息
			if (users != null && users.size() != 0) {
				// compareTo:两个字符串比较大小，顺序为(ascii从小到大)，0 1 2 3 4...A B C D..a b c d
				// 新消息的时间戳大于数据库中的消息时间戳
				if (script.getTimestamp().compareTo(users.get(0).getTime()) > 0) {
					// 更新此聊天的最新消息
					MsgUserList updateChat = new MsgUserList();

					updateChat.setTime(script.getTimestamp());
					updateChat.setMsgid(script.getId());
					updateChat.update(users.get(0).getId().intValue());
				}
			} else {// 如果不存在，则把该用户保存到聊天列表中
				chat.setMsgid(script.getId());
				chat.setTime(script.getTimestamp());
				chat.saveThrows();
			}
			id = script.getId();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			// Unlike addFriendAgreeMsg, a failure here returns 0 rather than null.
			id = 0;
		}
		return id;
	}

	public int addSystemMsg(ChatMsg script) {

		int uid;
		int fid;
		try {
			uid = script.getSenderid();
			fid = script.getTargetid();
			// System chat rows use the sender as friend and the target as owner.
			List<MsgUserList> users = DataSupport.where(
					"friendid =? and userid = ?", String.valueOf(uid),
					String.valueOf(fid)).find(MsgUserList.class);
			if (users != null && users.size() != 0) {
				script.saveThrows();

				MsgUserList updateChat = new MsgUserList();
				updateChat.setMsgid(script.getId());
				updateChat.setTime(script.getTimestamp());
				updateChat.update(users.get(0).getId().intValue());

				return script.getId();
			} else {

				// With no row yet, the message is saved and a chat row named APP_CONST.SystemName
				// is created pointing at it.
				script.saveThrows();
				MsgUserList user = new MsgUserList();
				user.setFriendid(uid);
				user.setUserid(fid);
				user.setAccount(APP_CONST.SystemName);
				user.setNickName(APP_CONST.SystemName);
				user.setTime(script.getTimestamp());
				user.setMsgid(script.getId());

				user.saveThrows();

				return script.getId();
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return 0;
	}

	public int deleteMsgUser(Integer uid, Integer fid) {
		int result = 0;
		try {
			// Matches messages in both directions between uid and fid.
			String victim = "(senderid = ? and targetid = ?) or ((senderid = ? and targetid = ?))";
			DataSupport.deleteAll(ChatMsg.class, victim, String.valueOf(uid),
					String.valueOf(fid), String.valueOf(fid),
					String.valueOf(uid));

			// Removes only the row with friendid = uid and userid = fid; 1 is returned when both
			// deletes finish without an exception.
			DataSupport.deleteAll(MsgUserList.class,
					"friendid =? and userid = ?", String.valueOf(uid),
					String.valueOf(fid));

			result = 1;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public List<MsgListBean> getAllChatsMsg(String userId) {
		// Rows come newest first; a null from getChats makes this return null, and an empty list
		// gives an empty result.
		List<MsgUserList> lastUsers = getChats(userId);
		if (lastUsers != null) {
			List<MsgListBean> result = new LinkedList<MsgListBean>();
			for (int i = 0; i < lastUsers.size(); i++) {

				MsgListBean bean = new MsgListBean();
				bean.setUser(lastUsers.get(i));
				// msgid is looked up as the ChatMsg primary key; an unset or unmatched id yields a
				// null msg.
				bean.setMsg(getChatMsg(lastUsers.get(i).getMsgid()));

				// The unread count covers messages sent by the friend to the row's owner.
				int num = getUnreadNum(lastUsers.get(i).getFriendid(),
						lastUsers.get(i).getUserid());
				bean.setUnreadNum(num);
				result.add(bean);
			}
			return result;
		}
		return null;
	}

	public ChatMsg getChatMsg(Integer id) {
		ChatMsg msg = null;
		try {
			msg = DataSupport.find(ChatMsg.class, id.intValue());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return msg;
	}

	public List<MsgUserList> getChats(String userId) {

		List<MsgUserList> lastUsers = null;
		try {
			lastUsers = DataSupport.where("userid = ?", userId)
					.order("time desc").find(MsgUserList.class);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return lastUsers;
	}

	public List<ChatMsg> getHistoryMsg(Integer uid, Integer fid,
			Integer pageCount, Integer index) {
		List<ChatMsg> list = null;
		try {
			String strUid = String.valueOf(uid), strFid = String.valueOf(fid);
			String clause = "(senderid = ? and targetid = ?) or ((senderid = ? and targetid = ?))";

			// Example: pageCount 20 and index 1 skip the 20 newest and take the next 20; reversing
			// returns them oldest first.
			list = DataSupport.where(clause, strUid, strFid, strFid, strUid)
					.order("timestamp desc").limit(pageCount)
					.offset(index * pageCount).find(ChatMsg.class);
			Collections.reverse(list);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			list = null;
		}
		return list;
	}

	public int getUnreadNum(Integer userid) {
		int num = 0;
		try {
			// Counts status-0 messages addressed to the user from any sender.
			num = DataSupport.where("targetid = ? and status = 0",
					String.valueOf(userid)).count(ChatMsg.class);
		} catch (Exception e) {
			Log.e(TAG, e.toString());

		}
		return num;
	}

	public int getUnreadNum(Integer x, Integer y) {
		int num = 0;
		try {
			num = DataSupport.where("senderid = ? and targetid = ? and status = 0", String.valueOf(x),
					String.valueOf(y)).count(ChatMsg.class);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return num;
	}

	public boolean isExistInChat(Integer fid, Integer uid) {
		// There is no try here: a query exception propagates to the caller.
		int count = DataSupport.where("friendid = ? and userid = ?",
				String.valueOf(fid), String.valueOf(uid))
				.count(MsgUserList.class);
		if (count > 0)
			return true;

		return false;
	}

	public int updateMsg(Integer id, ChatMsg script) {
		int flag = 0;
		try {
			// Writes the fields set on script to the row with this local id; returns the number of
			// rows changed.
			flag = script.updateAll("id = ?", String.valueOf(id));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return flag;
	}

	public int updateMsg(List<Integer> ids, ChatMsg script) {
		try {
			// Example: ids [3, 8] build "3,8"; an empty list makes deleteCharAt(-1) throw, which
			// is caught, and 0 is returned.
			StringBuffer mIds = new StringBuffer();
			for (Integer id : ids) {
				mIds.append(id);
				mIds.append(",");
			}
			mIds.deleteCharAt(mIds.length() - 1);

			return script.updateAll("id in (" + mIds + ")");
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return 0;
	}

	public int updateReceieveMsg(Integer id, ChatMsg script) {
		int flag = 0;
		try {
			// Matches by msgid, the id the message arrived with, not the local id.
			flag = script.updateAll("msgid = ?", String.valueOf(id));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return flag;
	}

	public int updateUnreadMsg(Integer x, Integer y, ChatMsg script) {
		int flag = 0;
		try {
			// Only rows from x to y that still have status 0 are changed.
			flag = script
					.updateAll(
							"(senderid = ? and targetid = ? and status = ?)",
							String.valueOf(x), String.valueOf(y), "0");
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return flag;
	}
}
