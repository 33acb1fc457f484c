/*
 * Offers asynchronous access to DBManager: each method resolves a DBManager method by name and
 * exact parameter types through ReflectiveInvoker, runs it on a new thread, and passes the return
 * value to a wrapper callback on the calling thread's Looper. Most wrappers forward the value
 * unchanged; addMsg instead writes it back into the message, and updateMsg drops it. int arguments
 * are autoboxed, which matches DBManager's Integer parameters. Callers must be on a thread with a
 * Looper, and should expect a null result when the reflective call itself fails.
 */
package com.zennoro.message;

import com.zennoro.bean.ChatFriendsInfo;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.MsgUserList;

import java.lang.reflect.Method;

public class ChatDbProxy {

    public ChatDbProxy() {
    }

    /**
     * pno is a zero-based page of psize messages, counted from the newest; the callback gets that
     * page in oldest-first order, or null on failure.
     */
    public void loadHistoryMsg(int senderid, int targetid, int psize, int pno,
                               ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("getHistoryMsg", Integer.class,
                Integer.class, Integer.class, Integer.class);
        invoker.invokeAsync(method, new GetHistoryMsgCallback(this, callback),
                senderid, targetid, psize, pno);
    }

    /**
     * Writes the fields set on msg to every status-0 message from senderId to targetId; the
     * callback gets the number of rows changed.
     */
    public void markUnreadMsgs(int senderId, int targetId, ChatMsg msg,
                               ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("updateUnreadMsg", Integer.class,
                Integer.class, ChatMsg.class);
        invoker.invokeAsync(method, new UpdateUnreadMsgCallback(this, callback),
                senderId, targetId, msg);
    }

    // 异步回调
    public void updateMsg(int msgId, ChatMsg msg) {
        // The update count is discarded, so the caller cannot learn whether the row with local id
        // msgId changed.
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("updateMsg", Integer.class,
                ChatMsg.class);
        invoker.invokeAsync(method, new NoOpCallback(this), msgId, msg);
    }

    /**
     * The callback gets Boolean true once the friend is in myInfo's chat list, whether it was
     * already there or newly added.
     */
    public void addIntoChat(ChatFriendsInfo friendsInfo,
                            ChatFriendsInfo myInfo, ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("addIntoChat",
                ChatFriendsInfo.class, ChatFriendsInfo.class);
        invoker.invokeAsync(method, new AddIntoChatCallback(this, callback),
                friendsInfo, myInfo);
    }

    /**
     * There is no callback: after the background save, msg's id is replaced with the returned id,
     * which is 0 when no chat row exists for the conversation, so msg.getId() is not final until
     * the handler runs.
     */
    public void addMsg(ChatMsg msg) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("addMsg", ChatMsg.class);
        invoker.invokeAsync(method, new AddMsgIdCallback(this, msg), msg);
    }

    /**
     * A message already stored under the same incoming id is not saved twice; the callback gets
     * the row id, or 0 on error.
     */
    public void addReceiveMsg(ChatMsg msg, MsgUserList user,
                              ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("addReceiveMsg", ChatMsg.class,
                MsgUserList.class);
        invoker.invokeAsync(method,
                new AddReceiveMsgCallback(this, callback), msg, user);
    }

    public void addIntoMessage(ChatMsg msg, ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("addIntoMessage", ChatMsg.class);
        invoker.invokeAsync(method,
                new AddIntoMessageCallback(this, callback), msg);
    }

    /**
     * Counts unread messages addressed to userid from all senders.
     */
    public void getUnreadNum(Integer userid, ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("getUnreadNum", Integer.class);
        invoker.invokeAsync(method, new GetUnreadNumCallback(this, callback),
                userid);
    }

    /**
     * Deletes both directions of the conversation plus the chat row with friendid = uid and userid
     * = friendId; the callback gets 1 or 0.
     */
    public void deleteMsgUser(Integer uid, Integer friendId,
                              ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("deleteMsgUser", Integer.class,
                Integer.class);
        invoker.invokeAsync(method, new DeleteMsgUserCallback(this, callback),
                uid, friendId);
    }

    /**
     * The callback gets one MsgListBean per chat row of userId, newest first, or null.
     */
    public void getAllChatsMsg(String userId, ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("getAllChatsMsg", String.class);
        invoker.invokeAsync(method, new GetAllChatsMsgCallback(this, callback),
                userId);
    }

    public void addFriendAgreeMsg(ChatMsg msg, MsgUserList user,
                                  ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("addFriendAgreeMsg", ChatMsg.class,
                MsgUserList.class);
        invoker.invokeAsync(method,
                new AddFriendAgreeMsgCallback(this, callback), msg, user);
    }

    public void addSystemMsg(ChatMsg msg, ResultCallback callback) {
        ReflectiveInvoker invoker = new ReflectiveInvoker(
                "com.zennoro.message.DBManager");
        Method method = invoker.findMethod("addSystemMsg", ChatMsg.class);
        invoker.invokeAsync(method, new AddSystemMsgCallback(this, callback),
                msg);
    }
}
