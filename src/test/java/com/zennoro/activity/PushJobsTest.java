package com.zennoro.activity;

import static com.zennoro.TestSupport.call;
import static com.zennoro.activity.FriendsTest.login;
import static com.zennoro.activity.FriendsTest.main;
import static com.zennoro.activity.FriendsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.neusoft.saca.cloudpush.sdk.SacaCloudPush;
import com.zennoro.R;
import com.zennoro.PushServices;
import com.zennoro.TestSupport;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChatMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/** Push registration, offline pushes and friend pushes the real way: replacement server -> push socket -> push SDK -> ZennoroPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	ReplacementServer server;
	Application app;
	PushServices services;
	String[] a, b;

	@Before
	public void users() throws Exception {
		server = ReplacementServer.start();
		app = RuntimeEnvironment.getApplication();
		String n = System.nanoTime() % 1000000 + "";
		a = user("a" + n, "Ann" + n);
		b = user("b" + n, "Bob" + n);
		ZennoroPushReceiver.clearInviteState();
		services = new PushServices(app);
	}

	/** Ends the push link, so no message of it reaches the next test's looper. */
	@After
	public void stop() {
		TestSupport.closeDialogs();
		SacaCloudPush.stopPush(app);
		long end = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Android's part: runs the push services the SDK starts and stops, until the condition holds. */
	void waitFor(BooleanSupplier done) {
		TestSupport.waitFor(() -> {
			services.run();
			return done.getAsBoolean();
		});
	}

	// registered as the logged-in user: local unread count, then the pushes kept while offline (two invites)
	@Test
	public void registeredPullsPendingPushes() throws Exception {
		String[] c = user("c" + a[0], "Cid" + a[0]);
		call("friend/invite?token=" + a[1] + "&inviteeid=" + b[0]);
		call("friend/invite?token=" + c[1] + "&inviteeid=" + b[0]);
		login(b);
		ChatMsg unread = new ChatMsg();
		unread.setTargetid(Integer.valueOf(b[0]));
		unread.setStatus(0);
		unread.save();
		APP_CONST.CHAT_MSG_NUM = 0;
		SacaCloudPush.init(app, b[0]);
		long settled = System.currentTimeMillis() + 2000; // both pushes' fetches answered
		waitFor(() -> ZennoroPushReceiver.getInviteList().size() >= 2 && APP_CONST.CHAT_MSG_NUM == 1
				&& System.currentTimeMillis() > settled);
		assertEquals(2, ZennoroPushReceiver.getInviteList().size());
		assertEquals(2, APP_CONST.FRIENDS_INVITE_NUM);
		assertTrue(ZennoroPushReceiver.getInviteList().stream().anyMatch(i -> a[2].equals(i.getNickName())));
		assertTrue(server.pushConnected(b[0]));
	}

	// registered under another id: unregister, then register again as the logged-in user
	@Test
	public void otherDeviceTokenRegistersAgain() {
		login(b);
		SacaCloudPush.init(app, a[0]);
		waitFor(() -> server.pushConnected(b[0]) && b[0].equals(SacaCloudPush.getDeviceToken(app)));
	}

	// the invitee accepts: the sponsor gets the notification, a local chat message, and a reloaded friend list;
	// the friend-deleted push reloads it too
	@Test
	public void friendAcceptedReachesSponsor() throws Exception {
		login(a);
		MainFrameActivity host = main("FriendsFragment", 1);
		waitFor(() -> server.pushConnected(a[0]));
		host.findViewById(R.id.radio_list).performClick();
		ListView list = host.findViewById(R.id.swipelist);
		call("friend/invite?token=" + a[1] + "&inviteeid=" + b[0]);
		List<?> inv = (List<?>) JSON.parse(call("friend/invite_list?type=4&token=" + b[1]));
		call("friend/reply?inviteResult=1&token=" + b[1] + "&id=" + ((JSONObject) inv.get(0)).getString("id"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).size() == 1 && list.isShown() && list.getChildCount() == 2);
		assertEquals(b[2] + " 已经同意成为您的好友", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
		ChatMsg msg = DataSupport.where("senderid = ?", b[0]).find(ChatMsg.class).get(0);
		assertEquals(app.getString(R.string.tx_friendagree_msg), msg.getMsg());
		// and when the friend deletes the sponsor, the sponsor's list reloads empty
		call("friend/delete?token=" + b[1] + "&friendid=" + a[0]);
		waitFor(() -> !list.isShown() && host.findViewById(R.id.ll_nofriendlist).isShown());
	}
}
