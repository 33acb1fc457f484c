/*
 * Runs the challenge screens end to end against the replacement server, with two new users A and B
 * made friends before every test. The helpers reach the server by its HTTP API (api, challenge,
 * memberStatus). drive() feeds it GPS points over a raw socket, and deliverPush() hands the
 * server's queued pushes to ZennoroPushReceiver. Replies arrive on other threads, so waitFor polls
 * a condition and idles the main looper between tries. The static server and the receiver's static
 * invite list are shared by all tests, so users() resets the list each time.
 */
package com.zennoro.activity;

import static com.zennoro.activity.FriendsTest.login;
import static com.zennoro.activity.FriendsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.ChallengeMember;
import com.zennoro.bean.FriendInfo;
import com.zennoro.widget.ChallengeMemberAdapter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ReplacementServer;

/** Challenges against the replacement server: two friends A and B who drive. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	/**
	 * Format of the server's starttime and endtime and of each GPS TimeStamp; it is a shared
	 * SimpleDateFormat, which is not thread-safe, and every shown call comes from the test thread.
	 */
	static final SimpleDateFormat TS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Incremented by each drive(), so every trip id is different within a run.
	 */
	static int seq;
	/**
	 * Set by users() and read by the static helpers, which therefore work only after users() has
	 * run.
	 */
	static ReplacementServer server;
	/** id, token, nickname */
	String[] a, b;

	@Before
	public void users() throws Exception {
		server = ReplacementServer.start();
		// The last five digits of nanoTime keep nicknames and accounts apart between tests.
		String n = System.nanoTime() % 100000 + "";
		a = user("a" + n, "阿甲" + n);
		b = user("b" + n, "阿乙" + n);
		// A invites B, B reads its invites of type 4 and accepts the first with inviteResult 1; B
		// is new, so the first invite can only be A's.
		api("friend/invite", "token", a[1], "inviteeid", b[0]);
		List<?> inv = (List<?>) JSON.parse(api("friend/invite_list", "token", b[1], "type", "4"));
		api("friend/reply", "token", b[1], "id", ((JSONObject) inv.get(0)).getString("id"), "inviteResult", "1");
		// The receiver keeps invites in a static list, and this drops those left by an earlier
		// test.
		ZennoroPushReceiver.getChallengeInviteList().clear();
	}

	/** MessageDialog closes itself on a timer thread later; closed now, that later close does nothing. */
	@After
	public void closeDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
		// Idling runs the main-thread work queued by the dismissals before the next test starts.
		ShadowLooper.idleMainLooper();
	}

	// ---- create ---------------------------------------------------------------------------------

	@Test
	public void createChallengeWithFriend() throws Exception {
		login(a);
		ActivityController<ChallengeSettingActivity> c = Robolectric.buildActivity(ChallengeSettingActivity.class).setup();
		ChallengeSettingActivity act = c.get();
		act.nameEdit.setText("周末挑战");
		// The distance field opens a number dialog, and 15 is typed and confirmed there.
		act.distanceEdit.performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) picker.findViewById(R.id.et_content)).setText("15");
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pickDates(act, 0, 3);
		act.typeEdit.performClick();
		ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.type_listview);
		// The third entry of the type list; the server stores it as type 2, as the check below
		// shows.
		shadowOf(types).performItemClick(2);
		// Name, distance, dates and type are set but no friend yet, so starting stays disabled.
		assertFalse(act.findViewById(R.id.btn_startchallege).isEnabled());

		act.findViewById(R.id.et_selectfriends).performClick();
		// Choosing friends starts an activity for a result; the start may be posted, hence the
		// wait.
		Intent pick = waitFor(() -> shadowOf(act).getNextStartedActivityForResult()).intent;
		ChallengeSelectFriendsActivity sel = Robolectric.buildActivity(ChallengeSelectFriendsActivity.class, pick).setup().get();
		ListView friends = sel.findViewById(R.id.friendslist);
		shadowOf(friends).performItemClick(0);
		sel.findViewById(R.id.complete_button).performClick();
		// The friend screen's result is passed back by hand with request code 100.
		act.onActivityResult(100, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
		assertEquals("已选择1位好友参战", act.findViewById(R.id.et_selectfriends) instanceof TextView
				? ((TextView) act.findViewById(R.id.et_selectfriends)).getText().toString() : "");
		assertTrue(act.findViewById(R.id.btn_startchallege).isEnabled());

		act.findViewById(R.id.btn_startchallege).performClick();
		assertEquals("发起挑战成功", waitFor(() -> "发起挑战成功".equals(dialogText()) ? dialogText() : null));
		ShadowDialog.getLatestDialog().dismiss();
		// The activity sets result 20 only after the success dialog is closed and the looper has
		// run.
		ShadowLooper.idleMainLooper();
		assertEquals(20, shadowOf(act).getResultCode());
		// The first entry of A's challenge list on the server is the one just made.
		JSONObject made = (JSONObject) ((List<?>) JSON.parseObject(api("challenge/list", "token", a[1])).get("data")).get(0);
		assertEquals("周末挑战", made.getString("name"));
		assertEquals(15.0, made.getDoubleValue("distance"), 0);
		assertEquals(2, made.getIntValue("type"));
		// Making the challenge queues a CHALLENGE_INVITE_ON push for B.
		assertTrue(server.pushQueued(b[0]).stream().anyMatch(l -> l.contains("CHALLENGE_INVITE_ON")));
	}

	// ---- invite, accept, progress --------------------------------------------------------------

	@Test
	public void invitationAcceptedThenListsShowProgressAndRecord() throws Exception {
		// B drives 12 km two days ago, within a past challenge that runs from three days ago to
		// yesterday and that B joins. B then drives 4 km now, just before a current challenge is
		// made that began an hour ago.
		drive(b, now(-2 * 24), 12);
		String past = challenge(a, "上周", 10, now(-3 * 24), now(-24), b);
		api("challenge/reply", "token", b[1], "id", past, "inviteResult", "1");
		drive(b, now(0), 4);
		String id = challenge(a, "本周", 20, now(-1), now(48), b);
		login(b);
		// The invite push reaches the receiver before the fragment is built, so the invite banner
		// is filled from the start with A's nickname.
		deliverPush(b);
		Activity host = Robolectric.buildActivity(MainFrameActivity.class,
				new Intent().putExtra("fragmentName", ChallengeFragment.class.getName())).setup().get();
		View inv = host.findViewById(R.id.ll_addchallenge);
		assertEquals(View.VISIBLE, inv.getVisibility());
		assertEquals(a[2], ((TextView) host.findViewById(R.id.friend_name_tx)).getText().toString());
		host.findViewById(R.id.addY_btn).performClick();
		// Accepting sends the reply; once MSG_OK shows, the banner is hidden and B's status on the
		// server is 1.
		waitFor(() -> APP_CONST.MSG_OK.equals(dialogText()) ? "" : null);
		assertEquals(View.GONE, inv.getVisibility());
		assertEquals(1, memberStatus(id, b));
		// the lists reload on the broadcast: the ongoing row shows B's distance, the record B's rank
		String shown = waitFor(() -> {
			String t = screen(host.findViewById(R.id.content_challenging));
			return t.contains("本周") ? t : null;
		});
		// 4.0/20.0 is B's 4 km over the 20 km target.
		assertTrue(shown, shown.contains("4.0/20.0"));
		host.findViewById(R.id.challenged).performClick();
		assertTrue(screen(host.findViewById(R.id.content_challenged)).contains("上周"));
		assertTrue(screen(host.findViewById(R.id.content_challenged)).contains("第1名"));
		host.findViewById(R.id.tv_start_challenge).performClick();
		assertEquals(ChallengeSettingActivity.class.getName(),
				shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void ongoingListShowsAgainAfterSwitchingBackFromFinished() throws Exception {
		// The challenge started an hour ago, so it is listed as ongoing for A.
		challenge(a, "来回", 10, now(-1), now(48), b);
		login(a);
		Activity host = Robolectric.buildActivity(MainFrameActivity.class,
				new Intent().putExtra("fragmentName", ChallengeFragment.class.getName())).setup().get();
		waitFor(() -> screen(host.findViewById(R.id.content_challenging)).contains("来回") ? "" : null);
		host.findViewById(R.id.challenged).performClick();
		// Going to the finished tab and back has to show the ongoing list again and hide the
		// finished one.
		host.findViewById(R.id.challenging).performClick();
		assertEquals(View.VISIBLE, host.findViewById(R.id.content_challenging).getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.content_challenged).getVisibility());
	}

	// ---- details and share ---------------------------------------------------------------------

	@Test
	public void detailsShowProgressAndFinishedRankWithShare() throws Exception {
		// A drives 3 km an hour ago, inside an ongoing challenge that began two hours ago.
		drive(a, now(-1), 3);
		String going = challenge(a, "进行中", 10, now(-2), now(48), b);
		drive(b, now(-2 * 24), 12);
		String done = challenge(a, "已结束", 10, now(-3 * 24), now(-24), b);
		api("challenge/reply", "token", b[1], "id", done, "inviteResult", "1");
		login(a);
		ChallengingDetail d = Robolectric.buildActivity(ChallengingDetail.class,
				new Intent().putExtra("challengeId", going)).setup().get();
		waitFor(() -> "进行中".equals(text(d, R.id.cd_name)) ? "" : null);
		assertEquals("挑战正在进行", text(d, R.id.cd_mile_tip));
		assertEquals("7", text(d, R.id.cd_day_num));

		login(b);
		// A bare package is installed in the shadow package manager before the finished detail is
		// built; the share icon is then expected to be visible.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat());
		ChallengedDetail r = Robolectric.buildActivity(ChallengedDetail.class,
				new Intent().putExtra("challengeId", done)).setup().get();
		waitFor(() -> "第1名".equals(text(r, R.id.cd_ranking)) ? "" : null);
		assertEquals(View.VISIBLE, r.findViewById(R.id.iv_to_share).getVisibility());
		r.findViewById(R.id.iv_to_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}

	// ---- rules ---------------------------------------------------------------------------------

	@Test
	public void settingFormRejectsBadNameDistanceDatesAndFriendCount() throws Exception {
		login(a);
		ChallengeSettingActivity act = Robolectric.buildActivity(ChallengeSettingActivity.class).setup().get();
		assertFalse("the untouched form can't start", act.findViewById(R.id.btn_startchallege).isEnabled());
		// A name starting with an underscore is rejected whole, and a '#' appended to a valid name
		// is dropped.
		act.nameEdit.setText("_x");
		assertEquals("", act.nameEdit.getText().toString());
		act.nameEdit.setText("ab");
		act.nameEdit.append("#");
		assertEquals("ab", act.nameEdit.getText().toString());

		act.distanceEdit.performClick();
		TextView num = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
		// The number field refuses a digit that would take it past 5000 and refuses a lone 0.
		num.setText("");
		((android.widget.EditText) num).append("5000");
		((android.widget.EditText) num).append("1");
		assertEquals("5000", num.getText().toString());
		((android.widget.EditText) num).setText("");
		((android.widget.EditText) num).append("0");
		assertEquals("", num.getText().toString());

		// An end two days before the start leaves startDate and endDate equal.
		pickDates(act, 2, 0);
		assertEquals("start stays the first end day", act.startDate, act.endDate);
		// An end 120 days away is held to at most 98 days from today and still after the start.
		pickDates(act, 0, 120);
		Calendar max = Calendar.getInstance();
		max.add(Calendar.DATE, 98);
		assertTrue(act.endDate, act.endDate.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(max.getTime())) <= 0);
		assertTrue(act.endDate.compareTo(act.startDate) > 0);

		// One hundred made-up friends: completing with none chosen and with all chosen each shows
		// its limit message, and the screen stays open.
		ArrayList<FriendInfo> many = new ArrayList<FriendInfo>();
		for (int i = 0; i < 100; i++) {
			FriendInfo f = new FriendInfo();
			f.setId(i + 1);
			f.setNickName("f" + i);
			many.add(f);
		}
		ChallengeSelectFriendsActivity sel = Robolectric.buildActivity(ChallengeSelectFriendsActivity.class,
				new Intent().putExtra("friendslist", many)).setup().get();
		sel.findViewById(R.id.complete_button).performClick();
		assertEquals("至少选择1位好友参战", dialogText());
		sel.findViewById(R.id.allselect_btn).performClick();
		sel.findViewById(R.id.complete_button).performClick();
		assertEquals("最多选择99位好友参战", dialogText());
		assertFalse(sel.isFinishing());
	}

	// a member record that comes without a score shows 0 instead of breaking the member list
	@Test
	public void memberWithoutAScoreShowsZero() {
		// The member JSON has no score field, and its row must still show 0.0 in the score cell.
		ChallengeMember m = JSON.parseObject("{\"id\":7,\"nickName\":\"Ann\",\"status\":2}", ChallengeMember.class);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View row = new ChallengeMemberAdapter(host, java.util.Collections.singletonList(m), true).getView(0, null, new ListView(host));
		assertEquals("0.0", ((TextView) row.findViewById(R.id.cid_score)).getText().toString());
	}

	@Test
	public void inviteReplyRefusedAndFailed() throws Exception {
		login(b);
		Activity host = Robolectric.buildActivity(MainFrameActivity.class,
				new Intent().putExtra("fragmentName", ChallengeFragment.class.getName())).setup().get();
		// B opens the screen with no challenge; the invite arrives only after it is shown.
		waitFor(() -> host.findViewById(R.id.none_challenge).getVisibility() == View.VISIBLE ? "" : null);
		// the invite arrives while the screen is open
		String id = challenge(a, "拒绝", 10, now(-1), now(48), b);
		deliverPush(b);
		assertEquals(View.VISIBLE, host.findViewById(R.id.ll_addchallenge).getVisibility());
		host.findViewById(R.id.addN_btn).performClick();
		waitFor(() -> APP_CONST.MSG_OK.equals(dialogText()) ? "" : null);
		// After refusing, memberStatus gives -1 for B.
		assertEquals(-1, memberStatus(id, b));
		// CHALLENGE_INVITE_NUM is a static counter and is back at 0 after the refusal.
		assertEquals(0, APP_CONST.CHALLENGE_INVITE_NUM);

		// an invite for a challenge the server doesn't know: the reply fails and the invite stays
		ZennoroPushReceiver.getChallengeInviteList().add(JSON.parseObject(
				"{\"challengeid\":999,\"nickName\":\"x\",\"challengeName\":\"y\"}", com.zennoro.bean.ChallengeInvite.class));
		// A broadcast with action ZennoroPushReceiver and Content CHALLENGE_INVITE_ON makes the
		// open fragment show the invite for id 999.
		host.sendBroadcast(new Intent("ZennoroPushReceiver").putExtra("Content",
				com.zennoro.util.CloudPushCmdEnum.CHALLENGE_INVITE_ON));
		ShadowLooper.idleMainLooper();
		host.findViewById(R.id.addY_btn).performClick();
		waitFor(() -> APP_CONST.NETWORK_FAILURE.equals(dialogText()) ? "" : null);
		// The failed reply leaves the banner showing and the invite still in the list.
		assertEquals(View.VISIBLE, host.findViewById(R.id.ll_addchallenge).getVisibility());
		assertEquals(1, ZennoroPushReceiver.getChallengeInviteList().size());
	}

	@Test
	public void listsRefusedForATokenLoggedInElsewhereSaySo() throws Exception {
		login(a);
		// A changed token, which this test treats as a login on another phone; the fragment's list
		// request has to answer with the matching message dialog.
		SessionManager.getInstance().setToken("elsewhere" + a[1]);
		Robolectric.buildActivity(MainFrameActivity.class,
				new Intent().putExtra("fragmentName", ChallengeFragment.class.getName())).setup();
		waitFor(() -> "该用户已经在其它手机登录".equals(dialogText()) ? "" : null);
	}

	// ---- fixture -------------------------------------------------------------------------------

	static String api(String path, String... kv) throws Exception {
		StringBuilder q = new StringBuilder();
		// Pairs run key, value, key, value; only values are URL-encoded, and an odd count of
		// strings throws ArrayIndexOutOfBoundsException. Example: api("x", "token", "t", "id",
		// "5") requests /sensteerappserver/x?token=t&id=5.
		for (int i = 0; i < kv.length; i += 2) {
			q.append(i == 0 ? '?' : '&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
				+ "/sensteerappserver/" + path + q).openConnection();
		// The body is read whole as UTF-8; an HTTP error status comes out of getInputStream as an
		// IOException.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** u's status in the challenge as the server's detail gives it, -1 when not a member. */
	static int memberStatus(String id, String[] u) throws Exception {
		// The user id is compared as a string against the id of each member in the server's
		// detail.
		for (Object m : JSON.parseObject(api("challenge/detail", "token", u[1], "id", id)).getJSONArray("members")) {
			if (((JSONObject) m).getString("id").equals(u[0])) return ((JSONObject) m).getIntValue("status");
		}
		return -1;
	}

	static long now(int hours) {
		// hours may be negative; multiplying by a long keeps the product in long range.
		return System.currentTimeMillis() + hours * 3600000L;
	}

	/** A new challenge of u's with the friends asked; returns its id. */
	static String challenge(String[] u, String name, int km, long from, long to, String[]... friends) throws Exception {
		StringBuilder ids = new StringBuilder("[");
		// The comma is skipped before the first id, so two friends give [id1,id2] and none gives
		// [].
		for (String[] f : friends) ids.append(ids.length() > 1 ? "," : "").append(f[0]);
		// Every challenge made here has type 0.
		return api("challenge/create", "token", u[1], "name", name, "distance", "" + km, "starttime", TS.format(from),
				"endtime", TS.format(to), "type", "0", "friends", ids + "]");
	}

	/** A trip of km kilometres northwards from 'from', sent to the GPS socket and closed. */
	static void drive(String[] u, long from, int km) throws Exception {
		String trip = "" + (9000 + ++seq);
		StringBuilder line = new StringBuilder();
		// Four points per kilometre, 15 s apart and 0.25 km further north each, that is 60 km/h;
		// 111.195 is taken as km per degree of latitude. For km = 3 that gives 13 points over 3
		// minutes, from latitude 39.9 to about 39.927.
		int n = km * 4;
		for (int i = 0; i <= n; i++) {
			line.append(i == 0 ? "" : "|").append(String.format(java.util.Locale.US,
					"{\"KEY\":\"k\",\"TimeStamp\":\"%s\",\"AccountName\":\"%s\",\"TripID\":\"%s\",\"GPS\":{\"lon\":116.3,\"lat\":%.6f,\"bearing\":0,\"speed\":60,\"Accuracy\":5}}",
					TS.format(from + i * 15000L), u[0], trip, 39.9 + i * 0.25 / 111.195));
		}
		// All points go out as one line of '|'-joined JSON objects ended by CRLF; the socket stays
		// open while the server is polled for up to 5 s to hold all n + 1 points, and the test
		// goes on even if they are not all there.
		try (Socket s = new Socket("127.0.0.1", 8085)) {
			OutputStream out = s.getOutputStream();
			out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			long end = System.currentTimeMillis() + 5000;
			while (server.gpsPoints(u[0], trip).size() < n + 1 && System.currentTimeMillis() < end) Thread.sleep(20);
		}
		// The trip is then reported as finished through the API.
		api("trip/cache_finished", "token", u[1], "tripList", "[" + trip + "]");
	}

	/** Hands the last challenge invite the server holds for u to the app's receiver, as the push SDK does. */
	static void deliverPush(String[] u) {
		String line = null;
		// The last matching line wins; when none matches, EXTRA_MESSAGE is null.
		for (String l : server.pushQueued(u[0])) if (l.contains("CHALLENGE_INVITE_ON")) line = l;
		Intent i = new Intent("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED");
		i.putExtra("APPKEY", "YOUR_PUSH_APP_KEY");
		i.putExtra("EXTRA_MESSAGE", line);
		// The receiver is called directly instead of through a broadcast, and idling the looper
		// then runs the UI work it posted.
		new ZennoroPushReceiver().onReceive(RuntimeEnvironment.getApplication(), i);
		ShadowLooper.idleMainLooper();
	}

	/** Opens the date pickers from the time field and picks today+startDays .. today+endDays. */
	static void pickDates(ChallengeSettingActivity act, int startDays, int endDays) {
		act.timeEdit.performClick();
		// OK on the start dialog has to bring up the end-date dialog, which getLatestDialog
		// returns next.
		pick((android.app.DatePickerDialog) ShadowDialog.getLatestDialog(), startDays);
		pick((android.app.DatePickerDialog) ShadowDialog.getLatestDialog(), endDays);
	}

	static void pick(android.app.DatePickerDialog d, int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		DatePicker p = d.getDatePicker();
		// Calendar months are zero-based, like DatePicker's; onDateChanged is called as well as
		// updateDate, so listeners see the change before OK is clicked.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		d.onDateChanged(p, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling here lets the next date dialog appear before it is fetched.
		ShadowLooper.idleMainLooper();
	}

	static PackageInfo wechat() {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.tencent.mm";
		return p;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The sentence of the MessageDialog shown last. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null while no dialog or sentence view exists, so waitFor keeps polling.
		if (d == null || d.getWindow() == null) return null;
		TextView t = d.getWindow().getDecorView().findViewById(R.id.tx_sentence);
		return t == null ? null : t.getText().toString();
	}

	static String screen(View v) {
		StringBuilder sb = new StringBuilder();
		// Depth-first: the text of each TextView under v, buttons included, each followed by a
		// newline.
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(screen(((android.view.ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	static <T> T waitFor(Callable<T> c) throws Exception {
		// Idles the main looper before each check so posted callbacks run, and returns the first
		// non-null value; it tries every 50 ms and gives up after 8 s, and an exception thrown by
		// the condition ends the wait at once.
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			ShadowLooper.idleMainLooper();
			T t = c.call();
			if (t != null) return t;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}
}
