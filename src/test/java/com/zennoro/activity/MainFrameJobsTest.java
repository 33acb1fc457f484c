/*
 * Covers the main frame's start-up, its side menu, log-out from the settings page and the update
 * check, with a freshly registered user per test. Setup writes that user into the "token"
 * preferences and SessionManager. Tests then build MainFrameActivity, wait for the trip fragment's
 * progress dialog to close, and click views or dialog buttons. The versions the replacement server
 * reports are set through system properties, which teardown clears along with any open dialogs.
 */
package com.zennoro.activity;

import static com.zennoro.TestSupport.call;
import static com.zennoro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Main screen, log out and version check against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameJobsTest {

	/**
	 * The preferences file holding the session, kept so the log-out test can check that it is
	 * emptied.
	 */
	private SharedPreferences prefs;

	@Before
	public void logIn() throws Exception {
		stubserver.ReplacementServer.start();
		// nanoTime makes each registration's account unique on the shared server.
		String account = "m" + System.nanoTime() + "@mail.cn";
		JSONObject user = JSON.parseObject(call("oauth/register?account=" + account + "&pw=abc123"));
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE);
		// The preferences get the nickname driver while the session gets the account, and the main
		// title is expected to show driver.
		prefs.edit().putString("token", user.getString("token")).putString("userid", user.getString("userid"))
				.putString("username", account).putString("nickname", "driver").commit();
		SessionManager.getInstance().setToken(user.getString("token"));
		SessionManager.getInstance().setUserId(user.getString("userid"));
		SessionManager.getInstance().setNickname(account);
	}

	@After
	public void clearVersion() {
		com.zennoro.TestSupport.closeDialogs();
		// Cleared so the version settings do not carry into later tests.
		System.clearProperty("stubserver.version");
		System.clearProperty("stubserver.minVersion");
	}

	/** Starts the main screen and lets its trip list arrive. */
	private static MainFrameActivity start() {
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		MyTripFragment trips = (MyTripFragment) content(main);
		// A dialog never created and one already hidden both count as the trips having loaded.
		waitFor(() -> trips.mProDialog == null || !trips.mProDialog.isShowing());
		return main;
	}

	private static Fragment content(MainFrameActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static MenuListFragment menu(MainFrameActivity main) {
		return (MenuListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}

	@Test
	public void mainScreenShowsTripsAndSwitchesMenuItems() {
		MainFrameActivity main = start();
		assertTrue(content(main) instanceof MyTripFragment);
		assertEquals("driver", ((TextView) main.findViewById(R.id.nickname_title)).getText().toString());
		Class<?>[] items = {MyTripFragment.class, FriendsFragment.class, AchievementFragment.class,
				MessageFragment.class, MySettingtFragment.class};
		// Walks the menu from the last item back to the first, so the frame ends on the trip list,
		// whose load is awaited before the test ends.
		for (int i = items.length - 1; i >= 0; i--) {
			menu(main).onListItemClick(menu(main).getListView(), null, i, i);
			// Runs the committed menu transaction now, so the container holds the new fragment
			// before its class is checked.
			main.getSupportFragmentManager().executePendingTransactions();
			assertEquals(items[i], content(main).getClass());
		}
		MyTripFragment trips = (MyTripFragment) content(main);
		waitFor(() -> !trips.mProDialog.isShowing());
	}

	@Test
	public void logOutReturnsToWizardWithSessionCleared() {
		MainFrameActivity main = start();
		// Index 4 is the settings fragment, whose log-out button opens a confirm dialog.
		menu(main).onListItemClick(menu(main).getListView(), null, 4, 4);
		main.getSupportFragmentManager().executePendingTransactions();
		content(main).getView().findViewById(R.id.unregist_bt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positivebtn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UserWizardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("settingPage", next.getStringExtra("quite"));
		// Both the stored token and the session token must be emptied.
		assertEquals("", prefs.getString("token", ""));
		assertEquals("", SessionManager.getInstance().getToken());
	}

	@Test
	public void newVersionIsOfferedAndDownloaded() {
		// The server reports V1.1.0 as the latest version, which should bring up the update
		// prompt.
		System.setProperty("stubserver.version", "V1.1.0");
		MainFrameActivity main = start();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdatePromptDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.accept_bt).performClick();
		Intent update = shadowOf(main).getNextStartedActivity();
		// The prompt passes the version on as V1.1, not the server's V1.1.0.
		assertEquals("V1.1", update.getStringExtra("version"));
		// Storage is mounted so the download can run; the install intent's file must then exist
		// and be non-empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateVersionActivity screen = Robolectric.buildActivity(UpdateVersionActivity.class, update).setup().get();
		screen.findViewById(R.id.update_bt).performClick();
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}

	@Test
	public void downloadWithoutStorageCardSaysSo() {
		// With storage removed, the download must stop with the SD_EMPTY tip and must not leave
		// the progress dialog showing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Intent update = new Intent(RuntimeEnvironment.getApplication(), UpdateVersionActivity.class)
				.putExtra("version", "V1.1").putExtra("url", "http://127.0.0.1:8080/none.apk");
		UpdateVersionActivity screen = Robolectric.buildActivity(UpdateVersionActivity.class, update).setup().get();
		screen.findViewById(R.id.update_bt).performClick();
		waitFor(() -> APP_CONST.SD_EMPTY.equals(com.zennoro.TestSupport.dialogText()));
		assertFalse(screen.progressDialog.isShowing());
	}

	@Test
	public void forcedUpdateRefusedExitsTheApp() {
		System.setProperty("stubserver.version", "V1.1.0");
		// A minimum version makes the update forced: cancelling leaves the prompt up and opens
		// another dialog whose OK button finishes the main frame.
		System.setProperty("stubserver.minVersion", "V1.0.5");
		MainFrameActivity main = start();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdatePromptDialog);
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.cancel_bt).performClick();
		assertTrue(prompt.isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.OKbtn).performClick();
		waitFor(main::isFinishing);
	}
}
