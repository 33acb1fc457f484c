package com.zennoro.activity;

import static com.zennoro.TestSupport.call;
import static com.zennoro.TestSupport.dialogText;
import static com.zennoro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennoro.R;
import com.zennoro.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.ReplacementServer;

/** Friends J21-J29 against the replacement server, with users A and B made there. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	static ReplacementServer server;
	/** id, token, nickname */
	String[] a, b;

	@Before
	public void users() throws Exception {
		server = ReplacementServer.start();
		String n = System.nanoTime() % 1000000 + "";
		a = user("a" + n, "Ann" + n);
		b = user("b" + n, "Bob" + n);
		ZennoroPushReceiver.getInviteList().clear();
	}

	static String[] user(String account, String nick) throws Exception {
		JSONObject u = JSON.parseObject(call("oauth/register?pw=abc123&account=" + account + "@t.cn&nickName=" + nick));
		return new String[] {u.getString("userid"), u.getString("token"), nick};
	}

	static void login(String[] u) {
		SessionManager.getInstance().setUserId(u[0]);
		SessionManager.getInstance().setToken(u[1]);
		SessionManager.getInstance().setNickname(u[2]);
	}

	static void befriend(String[] x, String[] y) throws Exception {
		call("friend/invite?token=" + x[1] + "&inviteeid=" + y[0]);
		List<?> inv = (List<?>) JSON.parse(call("friend/invite_list?type=4&token=" + y[1]));
		call("friend/reply?inviteResult=1&token=" + y[1] + "&id=" + ((JSONObject) inv.get(0)).getString("id"));
	}

	/** Hands the server's queued pushes for this user to the app, as the push SDK broadcasts them. */
	static void deliverPushes(String[] u) {
		for (String line : server.pushQueued(u[0])) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.neusoft.saca.cloudpush.sdk.MESSAGE_RECEIVED")
					.putExtra("APPKEY", "YOUR_PUSH_APP_KEY").putExtra("EXTRA_MESSAGE", line));
		}
	}

	static MainFrameActivity main(String fragment, int menu) {
		return Robolectric.buildActivity(MainFrameActivity.class, new Intent()
				.putExtra("fragmentName", "com.zennoro.activity." + fragment).putExtra("fragmentMenuNum", menu)).setup().get();
	}

	static String screen(Activity act) {
		return StartApp.screenText(act.getWindow().getDecorView());
	}

	// J26 search by nickname, then invite from the result row
	@Test
	public void searchAndInvite() {
		login(a);
		SearchFriendsActivity act = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		EditText box = act.findViewById(R.id.search_content_et);
		box.setText(b[2]);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView list = act.findViewById(R.id.searchresult_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertTrue(screen(act).contains(b[2]));
		list.getChildAt(0).findViewById(R.id.addfriend_btn).performClick();
		waitFor(() -> server.invites().stream().anyMatch(i -> i.get("sponsorid").toString().equals(a[0])
				&& i.get("inviteeid").toString().equals(b[0]) && i.get("status").equals(0)));
		waitFor(() -> list.getChildAt(0).findViewById(R.id.requested_tx).getVisibility() == View.VISIBLE);
	}

	// J45 invite push -> invite list, J24 accept from the invite bar, J47 the sponsor's agree push
	@Test
	public void invitePushAcceptedFromTheBar() throws Exception {
		call("friend/invite?token=" + a[1] + "&inviteeid=" + b[0]);
		login(b);
		deliverPushes(b);
		waitFor(() -> ZennoroPushReceiver.getInviteList().size() == 1);
		MainFrameActivity host = main("FriendsFragment", 1);
		assertEquals(View.VISIBLE, host.findViewById(R.id.ll_addfriend).getVisibility());
		assertTrue(screen(host).contains(a[2]));
		host.findViewById(R.id.addY_btn).performClick();
		waitFor(() -> "添加成功".equals(dialogText()));
		assertEquals(View.GONE, host.findViewById(R.id.ll_addfriend).getVisibility());
		assertTrue(JSON.parseArray(call("friend/list?token=" + b[1])).toString().contains(a[2]));
	}
}
