/*
 * Tests chat between two befriended users under Robolectric. Pushes are taken from the replacement
 * server's queue and broadcast with the push SDK's message action. Each test starts with new
 * users, CHAT_MSG_NUM at zero and no notifications. It signs one user in, opens ChatActivity or
 * the main frame, and waits for the server's messages, the LitePal tables ChatMsg and MsgUserList
 * and the posted notifications to settle. FriendsTest and TestSupport provide sign-in, friendship,
 * screen text and polling.
 */
package com.zennoro.activity;

import static com.zennoro.TestSupport.call;
import static com.zennoro.TestSupport.waitFor;
import static com.zennoro.activity.FriendsTest.befriend;
import static com.zennoro.activity.FriendsTest.login;
import static com.zennoro.activity.FriendsTest.main;
import static com.zennoro.activity.FriendsTest.screen;
import static com.zennoro.activity.FriendsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatFriendsInfo;
import com.zennoro.bean.ChatMsg;
import com.zennoro.bean.MsgUserList;
import com.zennoro.widget.PushNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import stubserver.ReplacementServer;

/** Chat and its push side against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	static ReplacementServer server;
	String[] a, b;
	NotificationManager nm;

	@Before
	public void users() throws Exception {
		server = ReplacementServer.start();
		String n = System.nanoTime() % 1000000 + "";
		a = user("a" + n, "Ann" + n);
		b = user("b" + n, "Bob" + n);
		befriend(a, b);
		// CHAT_MSG_NUM is static and the notifications are cancelled, so the counts checked below
		// start from zero.
		APP_CONST.CHAT_MSG_NUM = 0;
		nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		PushNotifier.cancelChatNotifications(nm);
		PushNotifier.cancelAllNotifications(nm);
	}

	/** Broadcasts the user's queued pushes of this type as the push SDK does. */
	static void deliver(String[] u, String type) {
		List<String> lines = server.pushQueued(u[0]);
		for (String line : lines) {
			// The type is matched as a substring of the raw line, so a message text such as again
			// selects a line too; every match is sent, in queue order.
			if (line.contains(type)) {
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED")
						.putExtra("APPKEY", "YOUR_PUSH_APP_KEY").putExtra("EXTRA_MESSAGE", line));
			}
		}
	}

	static ChatActivity chat(String[] with) {
		ChatFriendsInfo f = new ChatFriendsInfo();
		f.setUserid(Integer.valueOf(with[0]));
		f.setNickName(with[2]);
		// The account is filled with the nickname as well.
		f.setAccount(with[2]);
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("friendInfo", f)).setup().get();
	}

	List<Notification> shown() {
		return shadowOf(nm).getAllNotifications();
	}

	// send, receive by push (notification, merged "[n条]", receipt), conversation, history
	@Test
	public void chatBothWays() throws Exception {
		login(a);
		ChatActivity act = chat(b);
		((TextView) act.findViewById(R.id.et_msgcontent)).setText("hello");
		act.findViewById(R.id.btn_send).performClick();
		// The test waits until the server holds A's message before going on.
		waitFor(() -> server.chatMessages().stream().anyMatch(m -> "hello".equals(m.get("msg"))));
		act.finish();

		// B reads on another phone: A's local tables are not there
		DataSupport.deleteAll(ChatMsg.class);
		// Clearing both tables gives B a local store without A's rows.
		DataSupport.deleteAll(MsgUserList.class);
		login(b);
		deliver(b, "FRIEND_CHAT_MSG");
		// One notification and one conversation row carrying a server message id.
		waitFor(() -> shown().size() == 1 && DataSupport.where("msgid > 0").count(MsgUserList.class) == 1);
		assertEquals(a[2] + " : hello", shown().get(0).tickerText.toString());
		// a later second: the conversation row shows the newest message only when its timestamp is greater
		call("chat/send?msg=again&targetid=" + b[0] + "&token=" + a[1] + "&timestamp=" + (System.currentTimeMillis() / 1000 + 1));
		deliver(b, "again");
		// Both pending messages are merged into the single notification, whose ticker starts with
		// the count.
		waitFor(() -> shown().size() == 1 && shown().get(0).tickerText.toString().startsWith("[2条]"));
		waitFor(() -> APP_CONST.CHAT_MSG_NUM == 2 && DataSupport.where("status = 0").count(ChatMsg.class) == 2);
		// Every message A sent reaches status 1 on the server, which this test treats as B's
		// receipt.
		waitFor(() -> server.chatMessages().stream().filter(m -> m.get("senderid").toString().equals(a[0])).allMatch(m -> m.get("status").equals(1)));

		MainFrameActivity host = main("MessageFragment", 3);
		ListView list = host.findViewById(R.id.messagelist);
		waitFor(() -> list.getChildCount() == 1);
		// The conversation row's badge shows the two unread messages.
		assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_newNum)).getText().toString());
		assertTrue(screen(host).contains("again"));

		ChatActivity back = chat(a);
		ListView history = back.findViewById(R.id.chatlistview);
		// Opening the chat with A loads its history and brings the unread counter to 0.
		waitFor(() -> history.getAdapter().getCount() == 3 && APP_CONST.CHAT_MSG_NUM == 0);
		assertEquals(0, DataSupport.where("status = 0").count(ChatMsg.class));
		back.finish();

		// Deleting the conversation also removes A's messages from the local ChatMsg table.
		list.getChildAt(0).findViewById(R.id.delete_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, DataSupport.where("senderid = ?", a[0]).count(ChatMsg.class));
	}

	// No notification for the chat in front: the message goes straight into the open chat
	@Test
	public void openChatGetsNoNotification() throws Exception {
		login(b);
		ChatActivity act = chat(a);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(act, ChatActivity.class);
		// With ChatActivity reported as the top task, the pushed message has to appear in the open
		// chat and no notification may be posted.
		shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		call("chat/send?msg=live&targetid=" + b[0] + "&token=" + a[1]);
		deliver(b, "FRIEND_CHAT_MSG");
		waitFor(() -> screen(act).contains("live"));
		assertEquals(0, shown().size());
	}

	// Not friends yet: the server answers -1 and the chat shows the tip
	@Test
	public void sendToNonFriendShowsTip() throws Exception {
		// c is never befriended, so the server refuses the message and the chat shows the tip
		// instead.
		String[] c = user("c" + b[0], "Cid" + b[0]);
		login(a);
		ChatActivity act = chat(c);
		((TextView) act.findViewById(R.id.et_msgcontent)).setText("hi");
		act.findViewById(R.id.btn_send).performClick();
		waitFor(() -> screen(act).contains("我们尚未成为好友"));
		assertTrue(server.chatMessages().stream().noneMatch(m -> "hi".equals(m.get("msg"))));
	}

	// "long time no drive": one notification while one is pending; its tap opens MyTripFragment
	@Test
	public void systemPushNotifiesOnceAndOpensTrips() {
		login(b);
		// Two identical NOT_USE_NOTIFY pushes go out; CNTT carries escaped JSON inside a JSON
		// string.
		for (int i = 0; i < 2; i++) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED")
					.putExtra("APPKEY", "YOUR_PUSH_APP_KEY")
					.putExtra("EXTRA_MESSAGE", "{\"CNTT\":\"{\\\"type\\\":\\\"NOT_USE_NOTIFY\\\",\\\"needNotification\\\":true}\"}"));
		}
		waitFor(() -> shown().size() == 1);
		assertTrue(shown().get(0).tickerText.toString().startsWith("好久没开车啦"));
		// The notification's tap intent asks the main frame for MyTripFragment.
		Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
		assertEquals("com.zennoro.activity.MyTripFragment", tap.getStringExtra("fragmentName"));
		// The push is also stored as one unread ChatMsg row.
		waitFor(() -> DataSupport.where("status = 0").count(ChatMsg.class) == 1);
	}
}
