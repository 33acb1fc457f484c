/*
 * Turns one push payload into a status-bar notification as soon as it is constructed. Every
 * instance shares static state: a running notification id and a list of posted notifications. A
 * chat push sends a receipt, is stored through ChatDbProxy, and is merged with an earlier
 * notification from the same sender. System and friend-agree pushes are also stored, and listener
 * classes broadcast each message once storage returns an id. setCurrentChatId records the chat on
 * screen; the foreground checks use it to suppress notifications, and the cancel helpers use it to
 * decide which entries to forget.
 */
package com.zennoro.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zennoro.R;
import com.zennoro.activity.MainFrameActivity;
import com.zennoro.activity.SessionManager;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.ChatMsgTypeEnum;
import com.zennoro.bean.MsgUserList;
import com.zennoro.bean.NotificationContent;
import com.zennoro.bean.NotificationController;
import com.zennoro.bean.InviteFriendBean;
import com.zennoro.message.ChatDbProxy;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.AppInstallChecker;
import com.zennoro.util.CloudPushCmdEnum;

import java.util.ArrayList;
import java.util.List;

public class PushNotifier {
    /**
     * Each posted notification takes the current value and then it is incremented, so ids run 0,
     * 1, 2 for the life of the process.
     */
    private static int notificationCounter = 0;
    /**
     * Holds notifications posted by showNotification until a cancel helper removes them, each with
     * its id. Chat entries can outlive their status-bar entry, which keeps merge counts going.
     */
    private static List<NotificationContent> pendingNotifications = new ArrayList<NotificationContent>();
    private NotificationManager notificationManager;
    private Notification notification;
    NotificationContent content;
    /**
     * A null value means no chat is recorded, and then no chat push is suppressed.
     */
    private static String currentChatId; // 当前的聊天对象id
    Context context;
    private NotificationController controller;

    public PushNotifier(Context context, NotificationContent content) {
        this.context = context;
        this.content = content;
        // transform runs before the controller reads the type and before showNotification reads
        // the content.
        this.content.transform();
        this.controller = new NotificationController();
        this.controller.setType(content.getType());
        showNotification(this.content);
    }
    
    public static void setCurrentChatId(String currentChatId) {
        PushNotifier.currentChatId = currentChatId;
    }

    /**
     * True only when the top activity name contains "ChatActivity" and the recorded chat id equals
     * the sender's id. A null sender or no recorded chat gives false.
     */
    public static boolean isChatForeground(Context context, NotificationContent content) {
        boolean foregroundStatus = false;
        final String packageName = AppInstallChecker.getTopActivityName(context.getApplicationContext());
        if (packageName != null && packageName.indexOf("ChatActivity") != -1) {
            if (currentChatId != null && content.getSender() != null && currentChatId.equals(content.getSender().getId())) {
                foregroundStatus = true;
            }
        }
        return foregroundStatus;
    }

    /**
     * Same test as isChatForeground, but against the system account id in place of a sender.
     */
    private static boolean isSystemChatForeground(Context context) {
        boolean foregroundStatus = false;
        final String packageName = AppInstallChecker.getTopActivityName(context.getApplicationContext());
        if (packageName != null && packageName.indexOf("ChatActivity") != -1) {
            if (currentChatId != null && currentChatId.equals(APP_CONST.SystemId)) {
                foregroundStatus = true;
            }
        }
        return foregroundStatus;
    }

    /**
     * 合并私聊通知
     */
    public static void mergeChatNotification(NotificationManager manager,
            NotificationContent content) {
        // Walks newest-first and stops at the first chat entry from the same sender, so only the
        // latest one is merged; non-chat content is left alone. The old notification is cancelled
        // and dropped, and showNotification then posts the new one.
        for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
            NotificationContent c = pendingNotifications.get(i);
            if (content.getType().ordinal() == CloudPushCmdEnum.FRIEND_CHAT_MSG.ordinal()
                    && c.getType().ordinal() == CloudPushCmdEnum.FRIEND_CHAT_MSG.ordinal()) {
                if (c.getSender().getId().equals(content.getSender().getId())) {
                    // The count grows from the old entry's: an entry at 3 makes this one 4, shown
                    // as "[4条]nick : text". Past 99 the prefix becomes "[N条]".
                    content.chatNum = c.chatNum + 1;
                    if (content.chatNum <= 99) {
                        content.setContent("[" + content.chatNum + "条]" + content.getSender().getNickName()+" : "+content.getChatMsg().getMsg());
                    } else {
                        content.setContent("[N条]" + content.getSender().getNickName()+" : "+content.getChatMsg().getMsg());
                    }
                    manager.cancel(c.getNotificationId());
                    pendingNotifications.remove(c);
                    break;
                }
            }
        }
    }

    /**
     * 取消所有聊天信息通知
     */
    public static void cancelChatNotifications(NotificationManager manager) {
        // Walking backwards lets remove(c) drop the current entry without shifting the indexes
        // still to be visited.
        for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
            NotificationContent c = pendingNotifications.get(i);
            if (c.getType().ordinal() == CloudPushCmdEnum.FRIEND_CHAT_MSG.ordinal()) {
                // Every chat notification leaves the bar, but only the recorded chat's entries
                // leave the list; other senders' entries stay, so their next message continues the
                // old count.
                manager.cancel(c.getNotificationId());
                if (currentChatId!=null && c.getSender().getId().equals(currentChatId)) {
                	pendingNotifications.remove(c);
                }
            } else if (c.getType().ordinal() == CloudPushCmdEnum.NOT_USE_NOTIFY.ordinal()) {
                // System notifications also leave the bar, but leave the list only while the
                // system chat is the recorded one.
                manager.cancel(c.getNotificationId());
                if (currentChatId!=null && currentChatId.equals(APP_CONST.SystemId)) {
                	pendingNotifications.remove(c);
                }
            }
        }
    }

    /**
     * 取消所有通知
     */
    public static void cancelAllNotifications(NotificationManager manager) {
        // Clears this app's notifications from the bar; chat entries stay in the list, so merging
        // keeps their counts.
        manager.cancelAll();
        for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
            NotificationContent c = pendingNotifications.get(i);
            if (c.getType().ordinal() != CloudPushCmdEnum.FRIEND_CHAT_MSG.ordinal()) {
                pendingNotifications.remove(c);
            }
        }
    }

    /**
     * 取消所有好友邀请和同意通知
     */
    public static void cancelInviteAndAgreeNotifications(NotificationManager manager) {
        for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
            NotificationContent c = pendingNotifications.get(i);
            if (c.getType().ordinal() == CloudPushCmdEnum.FRIEND_INVITE.ordinal()
                    || c.getType().ordinal() == CloudPushCmdEnum.FRIEND_INVITE_AGREE.ordinal()) {
                manager.cancel(c.getNotificationId());
                pendingNotifications.remove(c);
            }
        }
    }

    /**
     * 取消某个人的通知
     */
	public static void cancelNotificationsFrom(NotificationManager manager, String friendId) {
		for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
			NotificationContent c = pendingNotifications.get(i);
			if (c.getType().ordinal() == CloudPushCmdEnum.FRIEND_CHAT_MSG.ordinal()) {
				// A null friendId removes nothing; system entries match only when friendId is the
				// system account id.
				if (friendId!=null && c.getSender().getId().equals(friendId)) {
					manager.cancel(c.getNotificationId());
					pendingNotifications.remove(c);
				}
			} else if (c.getType().ordinal() == CloudPushCmdEnum.NOT_USE_NOTIFY.ordinal()) {
				if (friendId!=null && friendId.equals(APP_CONST.SystemId)) {
					manager.cancel(c.getNotificationId());
					pendingNotifications.remove(c);
				}
			}
		}
	}

	/**
	 * 取消所有好友邀请通知
	 */
    public static void cancelInviteNotifications(NotificationManager manager,
            String account) {
        for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
            NotificationContent c = pendingNotifications.get(i);
            if (c.getType().ordinal() == CloudPushCmdEnum.FRIEND_INVITE.ordinal()) {
                // Invite entries must carry a notification friend; the account must match exactly.
                if (c.getNotificationFriend().getAccount().equals(account)) {
                    manager.cancel(c.getNotificationId());
                    pendingNotifications.remove(c);
                }
            }
        }
    }

    private static boolean hasSystemNotification() {
    	boolean foregroundStatus = false;
    	// True when any system entry is pending; showNotification then neither posts nor stores a
    	// new system push.
    	for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
            NotificationContent c = pendingNotifications.get(i);
            if (c.getType().ordinal() == CloudPushCmdEnum.NOT_USE_NOTIFY.ordinal()) {
            	foregroundStatus = true;
            	break;
            }
        }
    	return foregroundStatus;
    }    

    /**
     * 创建通知信息
     */
    private void showNotification(NotificationContent content) {
        Intent intent;
        PendingIntent pendingIntent;
        boolean foregroundStatus = false;
        boolean hasSystemNotification = false;
        boolean isSystemChatForeground = false;

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //非自己的私聊消息不通知
        if (this.content.getType() == CloudPushCmdEnum.FRIEND_CHAT_MSG) {
            // A chat push is dropped before any receipt, storage or notification when no user is
            // logged in or the target is another user.
            String currentId = SessionManager.getInstance().getUserId();
            if (currentId == null || !currentId.equals(String.valueOf(this.content.getChatMsg().getTargetid()))) {
                return;
            }
        	ChatMsg msg = this.content.getChatMsg();
            msg.setStatus(0);
            MsgUserList msgUserList = new MsgUserList();
            // Sender and session ids must parse as ints; the check above already rules out a null
            // session id.
            msgUserList.setFriendid(Integer.parseInt(this.content.getSender().getId()));
            msgUserList.setUserid(Integer.parseInt(SessionManager.getInstance().getUserId()));
            msgUserList.setAccount(this.content.getSender().getAccount());
            msgUserList.setNickName(this.content.getSender().getNickName());
            msgUserList.setAvatarUrl(this.content.getSender().getAvatarUrl());
            //发送回执 (before storing: saving gives the message its local row id)
            sendChatReceipt(String.valueOf(content.getChatMsg().getId()));
            //将接收到的聊天消息存入本地数据库
            ChatDbProxy chatDBProxy = new ChatDbProxy();
            // FriendChatSentListener sets the stored row id on this same message object and
            // broadcasts it once the store reports a positive id.
            chatDBProxy.addReceiveMsg(msg, msgUserList, new FriendChatSentListener(this, msg, msgUserList));
            //合并属于同一好友的推送消息，定义消息条数规则
            PushNotifier.mergeChatNotification(notificationManager, content);
            // By now the merge has rewritten the text and cancelled the older notification, so the
            // post below shows the new count.
            foregroundStatus = PushNotifier.isChatForeground(context.getApplicationContext(), content);
        } else if (this.content.getType() == CloudPushCmdEnum.NOT_USE_NOTIFY) { //系统通知
            // Read before this push joins the list, so it reflects only earlier system
            // notifications.
            hasSystemNotification = PushNotifier.hasSystemNotification();
            isSystemChatForeground = PushNotifier.isSystemChatForeground(context.getApplicationContext());
        }
        // 向通知栏发出通知
        notification = new Notification(R.drawable.notification_icon,
                content.getContent(), System.currentTimeMillis());
        // Built for every push, but posted only in the branch below.
        notification.icon = R.drawable.notification_icon;
        // Auto-cancel removes it from the bar when tapped; its list entry stays.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Suppressed when the sender's chat is on screen, when a system notification is pending,
        // or when the system chat is on screen. The last two flags are set only for system pushes
        // and the first only for chat pushes, so other types are always posted.
        if (foregroundStatus||hasSystemNotification||isSystemChatForeground) { //聊天应用在前台则不做通知
            // do nothing
        } else {
            // 设置通知时的动作为打开一个activity
            intent = new Intent(context, MainFrameActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainFrameActivity forward instead of
            // stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A unique data URI makes each intent differ under Intent.filterEquals, so request
            // code 0 with FLAG_UPDATE_CURRENT does not overwrite another notification's extras.
            intent.setData(Uri.parse("custom://"
                    + System.currentTimeMillis()));

            // The controller, typed in the constructor, chooses which fragment and menu entry the
            // activity opens.
            intent.putExtra("fragmentName", controller.getFragementName());
            intent.putExtra("fragmentMenuNum", controller.getFragmentMenuNum());
            Log.i("PushNotification", controller.getFragementName());
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(context, content.getTitle(),
                    content.getContent(), pendingIntent);
            // The id is stored on the content before it joins the list so the cancel helpers can
            // find it; the counter moves on only after a post.
            notificationManager.notify(notificationCounter, notification);
            content.setNotificationId(notificationCounter);
            pendingNotifications.add(content);
            notificationCounter++;
        }
        //系统通知
        if (this.content.getType() == CloudPushCmdEnum.NOT_USE_NOTIFY && !hasSystemNotification) {
        	// Reached only when no system notification was pending, so a system push that arrives
        	// while one is pending is neither posted nor stored.
        	ChatMsg msg = buildSystemMsg(this.content.getContent());
            ChatDbProxy chatDBProxy = new ChatDbProxy();
            chatDBProxy.addSystemMsg(msg, new SystemChatSentListener(this, msg));
        }
        //构建好友同意聊天信息
        if (this.content.getType() == CloudPushCmdEnum.FRIEND_INVITE_AGREE) {
        	// Null when the push carries no notification friend, and then nothing is stored.
        	ChatMsg msg = buildFriendAgreeMsg();
        	if (msg!=null) {
                InviteFriendBean friend = this.content.getNotificationFriend();
                MsgUserList msgUserList = new MsgUserList();
                msgUserList.setAccount(friend.getAccount());
                msgUserList.setFriendid(friend.getId());
                msgUserList.setNickName(friend.getNickName());
                msgUserList.setAvatarUrl(friend.getAvatarUrl());
                // Needs a logged-in session with a numeric user id.
                msgUserList.setUserid(Integer.parseInt(SessionManager.getInstance().getUserId()));
                ChatDbProxy chatDBProxy = new ChatDbProxy();
                chatDBProxy.addFriendAgreeMsg(msg, msgUserList, new FriendAgreeSentListener(this, msg, msgUserList));
        	}
        }
    }

    //添加好友后构建好友聊天消息
    private ChatMsg buildFriendAgreeMsg() {
        ChatMsg msg = null;
        if (this.content.getNotificationFriend()!=null) {
        	msg = new ChatMsg();
	        String incomingMsg = context.getResources().getString(R.string.tx_friendagree_msg);
	        msg.setMsg(incomingMsg);
	        msg.setType(ChatMsgTypeEnum.TEXT);
	        // Seconds as text: 12345678 ms becomes "12345".
	        msg.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
	        msg.setStatus(0);
	        msg.setSenderid(this.content.getNotificationFriend().getId());
	        msg.setTargetid(Integer.parseInt(SessionManager.getInstance().getUserId()));
        }
    	return msg;
    }

    /**
     * 构建系统消息
     */
    private ChatMsg buildSystemMsg(String content) {
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(content);
        chatMsg.setType(ChatMsgTypeEnum.TEXT);
        chatMsg.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        chatMsg.setStatus(0);
        // APP_CONST.SystemId must parse as an int, since it becomes the sender id.
        chatMsg.setSenderid(Integer.parseInt(APP_CONST.SystemId));
        chatMsg.setTargetid(Integer.parseInt(SessionManager.getInstance().getUserId()));
        return chatMsg;
    }
    
    /**
     * 发送回执
     */
    private void sendChatReceipt(String msgId) {
        // Posts the token and the message id; ChatReceiptListener only logs the outcome.
        ApiRequest request = new ApiRequest(null, "/sensteerappserver/chat/receipt");
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("msgId", msgId);
        AsyncRequester<Integer> requester = new AsyncRequester<Integer>();
        requester.postObject(request, Integer.class, new ChatReceiptListener(this));
    }

    /**
     * 取消所有挑战邀请通知
     */
    public static void cancelChallengeNotifications(NotificationManager manager) {
        for (int i = pendingNotifications.size() - 1; i >= 0; i--) {
            NotificationContent c = pendingNotifications.get(i);
            if (c.getType() == CloudPushCmdEnum.CHALLENGE_INVITE_ON) {
                manager.cancel(c.getNotificationId());
                pendingNotifications.remove(c);
            }
        }
    }

    /**
     * 铃声是否开启
     */
    public static boolean checkVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only normal ringer mode counts; silent and vibrate return false.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
