/*
 * Robolectric tests that run the app's start-up, splash, login, registration, forgotten-password,
 * guest and back-key flows against the replacement server. Accounts are created on the server over
 * HTTP with call(). Outcomes are checked through the text of the latest dialog, the "token"
 * preferences file, the SessionManager singleton and the next activity each screen starts. The
 * app's requests finish in the background, so tests wait with waitFor until the expected dialog or
 * intent appears. Each test clears the stored token and preferences and gets a new account
 * address.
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Start-up and account jobs against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The counter and nanoTime together give every test its own address, so register() never hits
	 * an account an earlier test created on the shared server.
	 */
	private static int seq;
	private SharedPreferences prefs;
	private String account;

	@Before
	public void setUp() {
		stubserver.ReplacementServer.start();
		// Clears the singleton's token so no state from an earlier test is seen.
		SessionManager.getInstance().setToken(null);
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE);
		// commit() writes synchronously, so the test's reads right after see an empty file.
		prefs.edit().clear().commit();
		account = "u" + System.nanoTime() + (seq++) + "@mail.cn";
	}

	@After
	public void tearDown() {
		com.zennoro.TestSupport.closeDialogs();
	}

	private String register() throws Exception {
		// Registers the account with password abc123, the same one the UI tests type, and returns
		// the "token" field of the server's JSON reply.
		return JSON.parseObject(call("oauth/register?account=" + account + "&pw=abc123")).getString("token");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Waits until the activity starts another one and returns its intent. */
	private static Intent nextStarted(Activity a) {
		// A one-element array lets the lambda keep the intent. getNextStartedActivity consumes it,
		// so the captured value is the only copy.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void waitForDialog(String text) {
		// dialogText() is "" while no dialog is shown, so this keeps looping until a dialog with
		// exactly this text appears.
		waitFor(() -> dialogText().equals(text));
	}

	@Test
	public void appStartRestoresSessionAndAnnouncesStart() {
		prefs.edit().putString("token", "t1").putString("userid", "7").putString("username", "a@b.cn").commit();
		// The auto-mode flag is kept in a file named after the user name plus "automode"; false
		// here is what makes isAutoSync() false below.
		RuntimeEnvironment.getApplication().getSharedPreferences("a@b.cnautomode", 0).edit().putBoolean("automode", false).commit();
		ZennoroApplication app = (ZennoroApplication) RuntimeEnvironment.getApplication();
		// onCreate is called again after the preferences are written, so the application reads the
		// saved session.
		app.onCreate();
		assertEquals("t1", SessionManager.getInstance().getToken());
		assertEquals("a@b.cn", SessionManager.getInstance().getNickname());
		assertFalse(SessionManager.getInstance().isAutoSync());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.zennoro.APPSTARTED".equals(i.getAction())));
	}

	@Test
	public void splashLogsInWithSavedPassword() throws Exception {
		prefs.edit().putString("token", register()).putString("username", account).putString("password", "abc123").commit();
		UserWizardActivity wizard = Robolectric.buildActivity(UserWizardActivity.class).setup().get();
		// Idling for 3 s lets the splash time pass so the wizard moves on.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainFrameActivity.class.getName(), nextStarted(wizard).getComponent().getClassName());
		assertEquals(account, SessionManager.getInstance().getNickname());
	}

	@Test
	public void splashLogsInWithSavedImei() {
		// Only a stale token and an IMEI are saved. The login that follows stores the user name as
		// the IMEI plus "@device".
		prefs.edit().putString("token", "old").putString("imei", "860000000000001").commit();
		UserWizardActivity wizard = Robolectric.buildActivity(UserWizardActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainFrameActivity.class.getName(), nextStarted(wizard).getComponent().getClassName());
		assertEquals("860000000000001@device", prefs.getString("username", ""));
	}

	@Test
	public void savedTokenReplacedByAnotherPhoneShowsWizard() throws Exception {
		prefs.edit().putString("token", register()).putString("username", account).putString("password", "abc123").commit();
		// Logging in again on the server replaces the account's token, so the token saved above is
		// stale when the splash uses it.
		call("oauth/login_refresh_token?account=" + account + "&pw=abc123");
		UserWizardActivity wizard = Robolectric.buildActivity(UserWizardActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitForDialog("该用户已经在其它手机登录");
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.main_1).getVisibility());
		// The wizard stays put and starts nothing.
		assertEquals(null, shadowOf(wizard).getNextStartedActivity());
	}

	@Test
	public void loginWithEmailAndPassword() throws Exception {
		register();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.ul_user_et, account);
		type(login, R.id.ul_passwd_et, "abc123");
		login.findViewById(R.id.ul_login_bt).performClick();
		waitForDialog(APP_CONST.LOGIN_SUCCESS);
		assertEquals(SessionManager.getInstance().getToken(), prefs.getString("token", null));
		assertEquals(account.substring(0, account.indexOf('@')), prefs.getString("nickname", null));
		// The next activity starts only once the success dialog is dismissed.
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(MainFrameActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void loginTellsErrorsApartAndSendsNothingForBadInput() throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.ul_user_et, "not-an-email");
		type(login, R.id.ul_passwd_et, "abc123");
		login.findViewById(R.id.ul_login_bt).performClick();
		// Checked without waiting: a malformed address is rejected before any request, and the
		// button stays enabled.
		assertEquals(APP_CONST.EMAIL_FAILURE, dialogText());
		assertTrue(login.loginButton.isEnabled());
		type(login, R.id.ul_user_et, account);
		login.findViewById(R.id.ul_login_bt).performClick();
		// The address is well formed but not yet registered, so the server reports an unknown
		// name.
		waitForDialog(APP_CONST.LOGIN_FAILURE_NAME);
		register();
		// The account now exists, so only the wrong password is left to report.
		type(login, R.id.ul_passwd_et, "wrong1");
		login.findViewById(R.id.ul_login_bt).performClick();
		waitForDialog(APP_CONST.LOGIN_FAILURE_PASSWD);
	}

	@Test
	public void registerNewAccount() {
		UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		type(reg, R.id.ul_user_et, account);
		type(reg, R.id.ul_passwd_et, "abc123");
		type(reg, R.id.ul_repasswd_et, "abc123");
		reg.findViewById(R.id.finish_bt).performClick();
		waitForDialog(APP_CONST.REGIST_SUCCESS);
		assertEquals(account.substring(0, account.indexOf('@')), prefs.getString("nickname", null));
		assertEquals(prefs.getString("token", null), SessionManager.getInstance().getToken());
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(MainFrameActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
	}

	@Test
	public void registerRejectsBadInputAndTakenEmail() throws Exception {
		UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		// Each row holds the address, password, repeated password and expected dialog. All three
		// are rejected before any request is sent.
		String[][] cases = {{"bad", "abc123", "abc123", APP_CONST.EMAIL_FAILURE},
				{account, "abc", "abc", APP_CONST.PASSWORD_FORMAT_ERROR},
				{account, "abc123", "abc124", APP_CONST.PASSWORD_REPEAT_ERROR}};
		for (String[] c : cases) {
			type(reg, R.id.ul_user_et, c[0]);
			type(reg, R.id.ul_passwd_et, c[1]);
			type(reg, R.id.ul_repasswd_et, c[2]);
			reg.findViewById(R.id.finish_bt).performClick();
			assertEquals(c[3], dialogText());
			assertTrue(reg.finishButton.isEnabled());
		}
		// The fields still hold the last row's address and password; with the repeat set to match,
		// only the already-taken address is left to fail.
		register();
		type(reg, R.id.ul_repasswd_et, "abc123");
		reg.findViewById(R.id.finish_bt).performClick();
		waitForDialog(APP_CONST.REGIST_FAILURE_NAME_PASSWD);
	}

	@Test
	public void forgottenPasswordLeadsToConfirmationAndBackToLogin() throws Exception {
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.fp_account_tx, account);
		forget.findViewById(R.id.fp_send_bt).performClick();
		// The account is not registered yet, so the send fails with an unknown-name dialog.
		waitForDialog(APP_CONST.PASSWORD_FAILURE_NAME);
		register();
		forget.findViewById(R.id.fp_send_bt).performClick();
		Intent confirm = nextStarted(forget);
		assertEquals(ConfirmPasswordActivity.class.getName(), confirm.getComponent().getClassName());
		// The confirmation screen is built with the intent the forgot-password screen sent.
		ConfirmPasswordActivity done = Robolectric.buildActivity(ConfirmPasswordActivity.class, confirm).setup().get();
		done.findViewById(R.id.cp_login_bt).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted(done).getComponent().getClassName());
	}

	@Test
	public void tryWithoutAccount() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// With a device ID set, the guest path saves it as "imei" and gives a nickname starting
		// with the given prefix.
		shadowOf(tm).setDeviceId("860000000000002");
		UserWizardActivity wizard = Robolectric.buildActivity(UserWizardActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		wizard.findViewById(R.id.user_wizard_try_use).performClick();
		assertEquals(MainFrameActivity.class.getName(), nextStarted(wizard).getComponent().getClassName());
		assertEquals("860000000000002", prefs.getString("imei", null));
		assertTrue(prefs.getString("nickname", "").startsWith("游客"));
	}

	@Test
	public void backTwiceOnWizardExits() {
		UserWizardActivity wizard = Robolectric.buildActivity(UserWizardActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		wizard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The first back press only shows the toast; the second, right after it, finishes the
		// wizard.
		assertFalse(wizard.isFinishing());
		wizard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(wizard.isFinishing());
	}
}
