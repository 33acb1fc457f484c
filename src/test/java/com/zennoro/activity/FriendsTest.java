/*
 * Drives the app's friend screens under Robolectric against an in-process replacement server, with
 * two fresh users registered there before each test. Tests switch identity by writing a user's id,
 * token and nickname into SessionManager and the "token" preferences. They prepare server state
 * directly through call(), build activities, click their views and use waitFor until the UI, or
 * the invites, friends and GPS points recorded by the server, reach the expected state. Pushes
 * move from the server's queue into the app as broadcasts, trips are fed in through a raw socket,
 * and any dialog left open is closed after each test.
 */
package com.zennoro.activity;

import static com.zennoro.TestSupport.call;
import static com.zennoro.TestSupport.dialogText;
import static com.zennoro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennoro.R;
import com.zennoro.StartApp;
import com.zennoro.widget.IndexSideBar;
import com.zennoro.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import stubserver.ReplacementServer;

/** Friends against the replacement server, with users A and B made there. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	/**
	 * Static so the static helpers deliverPushes and drive can reach it; each test's setup assigns
	 * it again.
	 */
	static ReplacementServer server;
	/** id, token, nickname */
	String[] a, b;

	@Before
	public void users() throws Exception {
		server = ReplacementServer.start();
		// A clock suffix keeps accounts distinct across tests on one server: a nanoTime ending in
		// 789012 gives accounts a789012 and b789012, with nicknames Ann789012 and Bob789012.
		String n = System.nanoTime() % 1000000 + "";
		a = user("a" + n, "Ann" + n);
		b = user("b" + n, "Bob" + n);
		// The receiver's invite list is reached through a static getter and outlives a test, so it
		// is emptied here; invitePushAcceptedFromTheBar expects exactly one entry after its push.
		ZennoroPushReceiver.getInviteList().clear();
	}

	@After
	public void dialogs() {
		com.zennoro.TestSupport.closeDialogs();
	}

	/**
	 * Registers an account under the t.cn mail domain with a fixed password and returns id, token
	 * and nickname in the order login, befriend and deliverPushes index them; the nickname is
	 * URL-encoded so it survives the query string.
	 */
	static String[] user(String account, String nick) throws Exception {
		JSONObject u = JSON.parseObject(call("oauth/register?pw=abc123&account=" + account + "@t.cn&nickName=" + URLEncoder.encode(nick, "UTF-8")));
		return new String[] {u.getString("userid"), u.getString("token"), nick};
	}

	/**
	 * Sets the user both in the in-memory session and in the "token" preferences; commit writes
	 * synchronously, so screens built next read the new values.
	 */
	static void login(String[] u) {
		SessionManager.getInstance().setUserId(u[0]);
		SessionManager.getInstance().setToken(u[1]);
		SessionManager.getInstance().setNickname(u[2]);
		RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit()
				.putString("userid", u[0]).putString("nickname", u[2]).putString("token", u[1]).commit();
	}

	/**
	 * Makes x and y friends as two clients would: x invites, then y reads its invite list and
	 * accepts the first entry, which assumes y has no other pending invite.
	 */
	static void befriend(String[] x, String[] y) throws Exception {
		call("friend/invite?token=" + x[1] + "&inviteeid=" + y[0]);
		List<?> inv = (List<?>) JSON.parse(call("friend/invite_list?type=4&token=" + y[1]));
		call("friend/reply?inviteResult=1&token=" + y[1] + "&id=" + ((JSONObject) inv.get(0)).getString("id"));
	}

	/** Hands the server's queued pushes for this user to the app, as the push SDK broadcasts them. */
	static void deliverPushes(String[] u) {
		// Each queued line becomes one broadcast with the line as its message extra, so several
		// pushes reach the receiver in queue order.
		for (String line : server.pushQueued(u[0])) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED")
					.putExtra("APPKEY", "YOUR_PUSH_APP_KEY").putExtra("EXTRA_MESSAGE", line));
		}
	}

	/**
	 * The fragment is named by its simple class name inside the activity package, together with
	 * the menu index to select; setup takes the activity through to the resumed state.
	 */
	static MainFrameActivity main(String fragment, int menu) {
		return Robolectric.buildActivity(MainFrameActivity.class, new Intent()
				.putExtra("fragmentName", "com.zennoro.activity." + fragment).putExtra("fragmentMenuNum", menu)).setup().get();
	}

	/**
	 * Text gathered by StartApp.screenText from the window's decor view, used only for contains
	 * checks.
	 */
	static String screen(Activity act) {
		return StartApp.screenText(act.getWindow().getDecorView());
	}

	// search by nickname, then invite from the result row
	@Test
	public void searchAndInvite() {
		login(a);
		SearchFriendsActivity act = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		EditText box = act.findViewById(R.id.search_content_et);
		box.setText(b[2]);
		// The Enter key on the search box starts the search; no button is clicked.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView list = act.findViewById(R.id.searchresult_list);
		// Waits for both the adapter count and a laid-out child, because the next lines read views
		// from row 0.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertTrue(screen(act).contains(b[2]));
		list.getChildAt(0).findViewById(R.id.addfriend_btn).performClick();
		// The server must have recorded an invite from A to B with status 0; ids are compared
		// through toString, so the stored type does not matter.
		waitFor(() -> server.invites().stream().anyMatch(i -> i.get("sponsorid").toString().equals(a[0])
				&& i.get("inviteeid").toString().equals(b[0]) && i.get("status").equals(0)));
		// The row's requested marker must then become visible.
		waitFor(() -> list.getChildAt(0).findViewById(R.id.requested_tx).getVisibility() == View.VISIBLE);
	}

	// invite push -> invite list, accept from the invite bar, the sponsor's agree push
	@Test
	public void invitePushAcceptedFromTheBar() throws Exception {
		// The invite goes straight to the server while B is not yet in the app, so B's screen can
		// learn of it only through the queued push.
		call("friend/invite?token=" + a[1] + "&inviteeid=" + b[0]);
		login(b);
		deliverPushes(b);
		// The invite bar of the friends screen built next is expected to show A from this list.
		waitFor(() -> ZennoroPushReceiver.getInviteList().size() == 1);
		MainFrameActivity host = main("FriendsFragment", 1);
		assertEquals(View.VISIBLE, host.findViewById(R.id.ll_addfriend).getVisibility());
		assertTrue(screen(host).contains(a[2]));
		host.findViewById(R.id.addY_btn).performClick();
		// Accepting must show the expected dialog text, after which the bar is hidden and the
		// server's friend list for B names A.
		waitFor(() -> "添加成功".equals(dialogText()));
		assertEquals(View.GONE, host.findViewById(R.id.ll_addfriend).getVisibility());
		assertTrue(JSON.parseArray(call("friend/list?token=" + b[1])).toString().contains(a[2]));
	}

	// ranking tab (default), A-Z list and swipe delete, relation true opens the home page
	@Test
	public void rankingListAndDelete() throws Exception {
		befriend(a, b);
		login(a);
		MainFrameActivity host = main("FriendsFragment", 1);
		ListView rank = host.findViewById(R.id.list_content_rank);
		// Ranking is the default tab, so the ranking list must be on screen with three adapter
		// rows before the A-Z tab is picked.
		waitFor(() -> rank.getAdapter().getCount() == 3 && rank.isShown());
		assertTrue(screen(host).contains(b[2]));
		host.findViewById(R.id.radio_list).performClick();
		ListView list = host.findViewById(R.id.swipelist);
		// The A-Z list has two children here, and B's row is child 1, under the letter title B.
		waitFor(() -> list.isShown() && list.getChildCount() == 2);
		assertEquals("B", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.index_title)).getText().toString());
		// a refused delete leaves the row, and the list takes taps again
		SessionManager.getInstance().setToken("gone");
		list.getChildAt(1).findViewById(R.id.delete_btn).performClick();
		waitFor(() -> "该用户已经在其它手机登录".equals(dialogText()));
		SessionManager.getInstance().setToken(a[1]);
		// A row tap after the refused delete must still open the friend's home page, showing the
		// list still takes taps.
		list.performItemClick(list.getChildAt(1), 1, 0);
		// A one-element array lets the lambda keep the started intent, since locals captured by a
		// lambda must be effectively final; the assignment inside the condition keeps the intent
		// it polled.
		Intent[] home = new Intent[1];
		waitFor(() -> (home[0] = shadowOf(host).getNextStartedActivity()) != null);
		assertEquals(b[0], home[0].getStringExtra("friendId"));
		list.getChildAt(1).findViewById(R.id.delete_btn).performClick();
		// With the token back, the delete goes through: the adapter drops to one row and the
		// server reports an empty friend list.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("[]", call("friend/list?token=" + a[1]));
	}

	// own friend list: a delete refused by the server leaves the friend, and the list takes taps again
	@Test
	public void ownListRefusedDeleteKeepsTheListUsable() throws Exception {
		befriend(a, b);
		login(a);
		// Opening the list for A's own id gives the own-list case, whose rows carry delete
		// buttons.
		FriendsListActivity act = Robolectric.buildActivity(FriendsListActivity.class,
				new Intent().putExtra("userid", a[0]).putExtra("nickname", a[2])).setup().get();
		ListView list = act.findViewById(R.id.swipelist);
		waitFor(() -> list.getChildCount() == 1);
		SessionManager.getInstance().setToken("gone");
		list.getChildAt(0).findViewById(R.id.delete_btn).performClick();
		waitFor(() -> "该用户已经在其它手机登录".equals(dialogText()));
		SessionManager.getInstance().setToken(a[1]);
		// The refused delete must leave the friend in the adapter.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent[] home = new Intent[1];
		waitFor(() -> (home[0] = shadowOf(act).getNextStartedActivity()) != null);
		assertEquals(b[0], home[0].getStringExtra("friendId"));
	}

	// another user's friends; relation false: no access
	@Test
	public void othersFriendListWithoutAccess() throws Exception {
		// B's id is used as the account suffix, so C differs from users made in other tests.
		String[] c = user("c" + b[0], "Cid" + b[0]);
		befriend(a, b);
		befriend(b, c);
		login(a);
		// Opens B's list as A: the title is built from the passed nickname Bo, and the rows are
		// B's two friends, A and C.
		FriendsListActivity act = Robolectric.buildActivity(FriendsListActivity.class,
				new Intent().putExtra("userid", b[0]).putExtra("nickname", "Bo")).setup().get();
		ListView list = act.findViewById(R.id.swipelist);
		waitFor(() -> list.getChildCount() == 2);
		assertTrue(screen(act).contains("Bo的好友") && screen(act).contains(c[2]));
		// Adapter order is not fixed, so C's row is found in the activity's friends list before it
		// is tapped.
		int row = act.friends.get(0).getNickName().equals(c[2]) ? 0 : 1;
		list.performItemClick(list.getChildAt(row), row, 0);
		// A is not C's friend, so tapping C must show the no-access dialog rather than open a home
		// page.
		waitFor(() -> "您没有权限查看其驾驶信息".equals(dialogText()));
	}

	/** A short trip of u's northwards at longitude lon, sent to the GPS socket and closed. */
	static void drive(String[] u, double lon) throws Exception {
		StringBuilder line = new StringBuilder();
		// Points start ten minutes back and lie 15 s apart, so 20 points span 285 s; latitude
		// climbs from 30 by 0.002 per point to 30.038 at a fixed longitude, a straight line north.
		long t = System.currentTimeMillis() - 600000;
		for (int i = 0; i < 20; i++) {
			// Each point is a JSON object joined to the next by a bar; the trip id is the user id
			// followed by 1, and Locale.US keeps the decimal point a dot.
			line.append(i == 0 ? "" : "|").append(String.format(Locale.US, "{\"KEY\":\"k\",\"TimeStamp\":\"%d\",\"AccountName\":\"%s\","
					+ "\"TripID\":\"%s1\",\"GPS\":{\"lon\":%.5f,\"lat\":%.5f,\"bearing\":0,\"speed\":60,\"Accuracy\":5}}",
					t + i * 15000, u[0], u[0], lon, 30 + i * 0.002));
		}
		// The wait for all 20 stored points of that trip happens before the socket is closed.
		try (Socket s = new Socket("127.0.0.1", 8085)) {
			OutputStream out = s.getOutputStream();
			out.write((line + "\r\n").getBytes("UTF-8"));
			out.flush();
			waitFor(() -> server.gpsPoints(u[0], u[0] + "1").size() == 20);
		}
		// Reports the trip as finished only after its points are stored.
		call("trip/cache_finished?token=" + u[1] + "&tripList=[" + u[0] + "1]");
	}

	// recommended drivers: the first row is invited
	@Test
	public void recommendedAndInvite() {
		login(a);
		AddFriendsActivity act = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		ListView list = act.findViewById(R.id.result_listview);
		// Waits for between one and three recommendation rows.
		waitFor(() -> list.getChildCount() > 0 && list.getChildCount() <= 3);
		// The expected invitee is read from the adapter's first item, because which driver is
		// recommended depends on the server.
		com.zennoro.bean.SearchFriendsResult first = (com.zennoro.bean.SearchFriendsResult) list.getAdapter().getItem(0);
		String id = first.getId() + "";
		assertTrue(screen(act).contains(first.getNickName()));
		list.getChildAt(0).findViewById(R.id.addfriend_btn).performClick();
		waitFor(() -> server.invites().stream().anyMatch(i -> i.get("sponsorid").toString().equals(a[0])
				&& i.get("inviteeid").toString().equals(id)));
	}

	// same lane / start / end from AddFriendsActivity rows 2-4, then invite
	@Test
	public void nearUsersAndInvite() throws Exception {
		// A clock-based longitude from 100 to 149.95 in steps of 0.05 (nanoTime ending in 437
		// gives 121.85), so A and B share one route while other runs use another.
		double lon = 100 + (System.nanoTime() % 1000) * 0.05;
		drive(a, lon);
		drive(b, lon);
		login(a);
		AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		ListView rows = add.findViewById(R.id.recommendlist);
		NearFriendActivity near = null;
		// Rows 1 to 3 open the same-lane, same-start and same-end screens; each must list exactly
		// B under the label picked from the array by row - 1.
		for (int row = 1; row <= 3; row++) {
			rows.performItemClick(rows.getChildAt(row), row, row);
			// Robolectric only records the start, so the intent is replayed into a real
			// NearFriendActivity.
			Intent i = shadowOf(add).getNextStartedActivity();
			near = Robolectric.buildActivity(NearFriendActivity.class, i).setup().get();
			ListView list = near.findViewById(R.id.result_listview);
			waitFor(() -> list.getChildCount() == 1);
			assertTrue(screen(near).contains(new String[] {"擦肩而过", "同起点", "同终点"}[row - 1]) && screen(near).contains(b[2]));
		}
		// Invites from the last screen opened, the same-end list.
		ListView list = near.findViewById(R.id.result_listview);
		list.getChildAt(0).findViewById(R.id.addfriend_btn).performClick();
		waitFor(() -> server.invites().stream().anyMatch(i -> i.get("sponsorid").toString().equals(a[0])
				&& i.get("inviteeid").toString().equals(b[0])));
		waitFor(() -> list.getChildAt(0).findViewById(R.id.requested_tx).getVisibility() == View.VISIBLE);
	}

	// invite chat-app contacts: not installed -> tip; installed -> the share request goes to it
	@Test
	public void inviteChatAppContacts() {
		login(a);
		AddFriendsActivity act = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		ListView rows = act.findViewById(R.id.recommendlist);
		// Row 0 is the chat-app invite; with the package absent, the tip dialog is expected at
		// once, without waiting.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals("未安装微信", dialogText());
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.tencent.mm";
		ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.Share");
		// Installing the package is not enough: an activity with an intent filter for the send
		// action is registered too, so the share request resolves to it.
		shadowOf(act.getPackageManager()).installPackage(pkg);
		shadowOf(act.getPackageManager()).addActivityIfNotPresent(wx);
		shadowOf(act.getPackageManager()).addIntentFilterForActivity(wx, new IntentFilter("com.tencent.mm.sdk.openapi.SEND_MESSAGE"));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent sent = shadowOf(act).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		// The share intent must carry the app's webpage URL string resource.
		assertEquals(act.getString(R.string.wx_APP_webpage), sent.getStringExtra("_wxwebpageobject_url"));
	}

	// share result back in WXEntryActivity: ok -> "分享成功" then closed; cancel -> closed; else retry tip
	@Test
	public void shareResult() {
		// Each code builds a fresh activity from a response-kind intent: 0 shows the success
		// dialog, -3 shows the retry tip, and -2 shows nothing.
		for (int code : new int[] {0, -2, -3}) {
			WXEntryActivity act = Robolectric.buildActivity(WXEntryActivity.class, new Intent()
					.putExtra("_wxapi_kind", "resp").putExtra("_wxapi_errcode", code)).setup().get();
			if (code == 0) {
				assertEquals("分享成功", dialogText());
				// Dismissing the dialog and idling the main looper lets the activity's dismissal
				// handling run before isFinishing is checked.
				org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
				org.robolectric.shadows.ShadowLooper.idleMainLooper();
			} else if (code == -3) {
				assertEquals("分享没成功，再试一次", dialogText());
				// The retry case is not expected to finish, so the finishing check is skipped.
				continue;
			}
			// Reached for 0 after the dismissal and for -2 directly.
			assertTrue(act.isFinishing());
		}
	}

	// A-Z index: touching a letter of the side bar selects that letter's first friend; a letter no one has: no move
	@Test
	public void indexSideBarJumpsToLetter() throws Exception {
		String[] c = user("c" + b[0], "Cid" + b[0]);
		befriend(a, b);
		befriend(a, c);
		login(a);
		MainFrameActivity host = main("FriendsFragment", 1);
		host.findViewById(R.id.radio_list).performClick();
		ListView list = host.findViewById(R.id.swipelist);
		// Three children for A's two friends, B and C.
		waitFor(() -> list.isShown() && list.getChildCount() == 3);
		IndexSideBar bar = host.findViewById(R.id.index_listView);
		// The bar's measured height is split into 27 slots; a y of slot * 2.5 lands in the middle
		// of slot index 2.
		float slot = bar.getMeasuredHeight() / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, slot * 2.5f, 0));
		// That slot must select list position 2.
		assertEquals(2, list.getSelectedItemPosition());
		// Moving to slot index 25, a letter no friend has, must leave the selection at 2.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, slot * 25.5f, 0));
		assertEquals(2, list.getSelectedItemPosition());
	}
}
