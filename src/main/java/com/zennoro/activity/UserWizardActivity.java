/*
 * Start screen that shows a splash, then either the register, login and try-out choices or an
 * automatic sign-in. With a saved token it signs in by IMEI if one was stored, or else with the
 * stored account and password. Success stores the session and opens MainFrameActivity; failure
 * shows a message and resetView returns to the choices. onCreate leads into setupViews, and the
 * network callbacks end in saveLoginAndEnter, showLoginError or resetView, all sharing the "token"
 * preferences and the SessionManager singleton. Back must be pressed twice to exit.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.LoginReturn;
import com.zennoro.bean.UserInfo;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.net.ObjectCallback;
import com.zennoro.net.ParamCallback;
import com.zennoro.widget.PushNotifier;

public class UserWizardActivity extends Activity {

	/**
	 * Receives the delayed message 0 posted by handleBackPress.
	 */
	private Handler handler = new WizardHandler(UserWizardActivity.this);

	private NotificationManager notificationManager;

	/**
	 * Token read from preferences in onCreate. Empty means there was no earlier login, so
	 * setupViews shows the choices without trying to sign in.
	 */
	private String savedToken = "";
	private String username = "";
	private String password = "";
	private String userId = "";
	private String customId = "";
	private String logTag = "UserWizardActivity";

	/**
	 * The "token" preferences file, opened in onCreate. It holds the token, imei, userid,
	 * username, customid, password and userInfo entries used here.
	 */
	SharedPreferences tokenPrefs;

	LinearLayout wizardLayout;
	Button registerButton, loginButton;
	TextView tryUseText;
	private LinearLayout main1Layout;
	private LinearLayout main2Layout;
	private LinearLayout main3Layout;

	/**
	 * Routes the account and password login result to handleLoginResult.
	 */
	class LoginCallback implements ObjectCallback<LoginReturn> {

		@Override
		public void onResult(LoginReturn result) {
			handleLoginResult(result);
		}
	}

	/**
	 * A null result counts as a failed login. Otherwise saveLoginAndEnter decides on entry, and
	 * the push account is then set from the user id whether or not that check passed.
	 */
	private void handleLoginResult(LoginReturn lr) {
		if (lr != null) {
			saveLoginAndEnter(lr);
			NeuService.setAccount(this, String.valueOf(lr.getUserid()), false);
		} else {
			new MessageDialog(UserWizardActivity.this, APP_CONST.LOGIN_FAILURE, false).show();
			resetView();
		}
	}

	/**
	 * Passes the request's error key and value to showLoginError.
	 */
	class LoginErrorCallback implements ParamCallback {

		@Override
		public void onPair(String key, String value) {
			showLoginError(key, value);
		}
	}

	/**
	 * Try-out action: it re-enables register, closes this screen, then reads the device id up to
	 * five times and saves the first non-empty one.
	 */
	class SubmitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			registerButton.setEnabled(true);
			registerButton.setClickable(true);
			ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);
			for (int count = 0; count < 5; count++) {
				// "phone" is Context.TELEPHONY_SERVICE. getDeviceId can return null, hence the
				// retries; if all five reads fail, nothing is saved.
				String imei = ((TelephonyManager) getSystemService("phone")).getDeviceId();
				if (imei != null && !imei.isEmpty()) {
					saveImei(imei);
					break;
				}
			}
		}
	}

	/**
	 * Disables register so further taps are ignored while it stays disabled, then starts
	 * UserRegisterActivity.
	 */
	class RegisterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			registerButton.setEnabled(false);
			registerButton.setClickable(false);
			Intent intent = new Intent();
			intent.setClass(UserWizardActivity.this, UserRegisterActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Disables login, closes this screen and opens UserLoginActivity; onResume re-enables the
	 * button if this activity comes back.
	 */
	class LoginClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			loginButton.setEnabled(false);
			loginButton.setClickable(false);
			ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);
			Intent intent = new Intent();
			intent.setClass(UserWizardActivity.this, UserLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * commit() writes synchronously, so the IMEI is on disk before the caller moves on.
	 */
	void saveImei(String imei) {
		SharedPreferences.Editor editor = tokenPrefs.edit();
		editor.putString("imei", imei);
		editor.commit();
	}

	/**
	 * Posts account and pw to the login endpoint; LoginCallback handles the parsed LoginReturn and
	 * WizardFailureCallback handles any error.
	 */
	private void login(String account, String password) {
		ApiRequest req = new ApiRequest(UserWizardActivity.this, "/sensteerappserver/oauth/login");
		req.addParam("account", account);
		req.addParam("pw", password);
		AsyncRequester<LoginReturn> fetcher = new AsyncRequester<LoginReturn>();
		fetcher.postObjectWithError(req, LoginReturn.class, new LoginCallback(), new WizardFailureCallback(this));
	}

	private void saveLoginAndEnter(LoginReturn r) {
		SharedPreferences.Editor editor = tokenPrefs.edit();
		// Entry is allowed only when the stored token matches the returned one, ignoring case:
		// stored "abc1" and returned "ABC1" pass, and a null returned token never matches. A
		// mismatch shows the signed-in-on-another-phone message.
		if (tokenPrefs.getString("token", "").equalsIgnoreCase(r.getToken())) {
			APP_CONST.TOKEN = r.getToken();
			SessionManager.getInstance().setToken(r.getToken());
			SessionManager.getInstance().setUserId(r.getUserid());
			SessionManager.getInstance().setNickname(r.getAccount());
			SessionManager.getInstance().setUsername(r.getCustomid());

			// The session is written both to the SessionManager singleton and to preferences, so
			// later launches see the same account.
			editor.putString("token", r.getToken());
			editor.putString("userid", r.getUserid());
			editor.putString("username", r.getAccount());
			editor.putString("customid", r.getCustomid());
			editor.commit();

			APP_CONST.IMEI = ((TelephonyManager) getSystemService("phone")).getDeviceId();
			// IMEI is refreshed from the device and SEQUENCE is reset to 0.
			APP_CONST.SEQUENCE = 0;

			NeuService.setAccount(this, String.valueOf(r.getUserid()), false);

			Intent intent = new Intent();
			intent.setClass(UserWizardActivity.this, MainFrameActivity.class);
			startActivity(intent);
			ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);

		} else {
			new MessageDialog(UserWizardActivity.this, "该用户已经在其它手机登录", false).show();
			resetView();
		}
	}

	/**
	 * Signs in with the IMEI, adding the previous token when one is given. Results go to
	 * WizardLoginSuccessCallback and errors to WizardLoginFailureCallback.
	 */
	final void imeiLogin(String imei, String prevToken) {
		ApiRequest req = new ApiRequest(UserWizardActivity.this, "/sensteerappserver/oauth/imei_login");
		req.addParam("imei", imei);
		if (prevToken != null) {
			req.addParam("token", prevToken);
		}
		AsyncRequester<LoginReturn> fetcher = new AsyncRequester<LoginReturn>();
		fetcher.postObjectWithError(req, LoginReturn.class, new WizardLoginSuccessCallback(this, imei, prevToken), new WizardLoginFailureCallback(this));
	}

	/**
	 * IMEI sign-in result handler. It binds the push account when a user id is present, saves the
	 * IMEI and token, and opens MainFrameActivity; a null result resets to the choices.
	 */
	class LoginSuccessCallback implements ObjectCallback<LoginReturn> {

		private String imei;
		private String token;

		public LoginSuccessCallback(String imei, String token) {
			this.imei = imei;
			this.token = token;
		}

		@Override
		public void onResult(LoginReturn result) {
			if (result != null) {
				if (result.getUserid() != null && !result.getUserid().isEmpty()) {
					NeuService.setAccount(UserWizardActivity.this, result.getUserid(), false);
				}
				saveImei(imei);
				if (result.getToken() != null) {
					// If the reply has no token, the previous savedToken is kept and written back
					// unchanged.
					savedToken = result.getToken();
				}
				tokenPrefs.edit().putString("token", savedToken).commit();
				Intent intent = new Intent();
				intent.setClass(UserWizardActivity.this, MainFrameActivity.class);
				startActivity(intent);
				ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);
			} else {
				resetView();
			}
		}
	}

	class LoginFailureCallback implements ParamCallback {

		@Override
		public void onPair(String key, String value) {
			showLoginError(key, value);
		}
	}

	/**
	 * The first press sets exitPrompted, shows a hint and posts message 0 to handler after 2000
	 * ms. A press while exitPrompted is still true exits the app.
	 */
	private void handleBackPress() {
		if (!exitPrompted) {
			exitPrompted = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ZennoroApplication.getInstance().exitApp();
		}
	}

	/**
	 * Only errorType "200" with a non-null code picks a specific message: "500" gives network, "3"
	 * automatic sign-in failed, "400" login failure, "104" signed in on another phone, and any
	 * other code network. Any other type, or a null, gives the network message. For example
	 * ("200", "400") shows LOGIN_FAILURE.
	 */
	final void showLoginError(String errorType, String errorCode) {

		if (errorCode != null && errorType != null && errorType.equals("200")) {
			if (errorCode.equals("500")) {
				new MessageDialog(UserWizardActivity.this, APP_CONST.NETWORK_FAILURE, false).show();
			} else if (errorCode.equals("3")) {
				new MessageDialog(UserWizardActivity.this, "自动登录失败，请重新登录", false).show();
			} else if (errorType.equals("400")) {
				new MessageDialog(UserWizardActivity.this, APP_CONST.NETWORK_FAILURE, false).show();
			} else if (errorCode.equals("400")) {
				new MessageDialog(UserWizardActivity.this, APP_CONST.LOGIN_FAILURE, false).show();
			} else if (errorCode!=null&&errorCode.equals("104")) {
				new MessageDialog(UserWizardActivity.this, "该用户已经在其它手机登录", false).show();
			} else {
				new MessageDialog(UserWizardActivity.this, APP_CONST.NETWORK_FAILURE, false).show();
			}
		} else {
			new MessageDialog(UserWizardActivity.this, APP_CONST.NETWORK_FAILURE, false).show();
		}
		// Every outcome returns to the choices and clears the session.
		resetView();
	}

	/**
	 * Static, so the prompt state outlives this instance and is shared by any later one.
	 */
	static boolean exitPrompted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("intent==1", "" + getIntent().getFlags());

		// When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at
		// once without registering, loading preferences or setting content, so fields such as
		// loginButton stay null.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Log.v("intent==2", "" + getIntent().getFlags());
			finish();
		} else {
			ZennoroApplication.getInstance().addActivity(this);
			tokenPrefs = getSharedPreferences("token", MODE_PRIVATE);
			savedToken = tokenPrefs.getString("token", "");
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			PushNotifier.cancelAllNotifications(notificationManager);
			Intent intent = getIntent();
			setContentView(R.layout.activity_user_wizard);
			registerButton = (Button) findViewById(R.id.user_wizard_regist_bt);
			loginButton = (Button) findViewById(R.id.user_wizard_login_bt);
			wizardLayout = (LinearLayout) findViewById(R.id.user_wizard_ll);

			main1Layout = (LinearLayout) findViewById(R.id.main_1);
			main2Layout = (LinearLayout) findViewById(R.id.main_2);
			main3Layout = (LinearLayout) findViewById(R.id.main_3);
			// Coming back from the settings page with quite=settingPage skips the splash.
			// Otherwise the splash layout for the "360" store, or the default one, shows for 2000
			// ms before setupViews runs.
			if (intent.getStringExtra("quite") != null && intent.getStringExtra("quite").equals("settingPage")) {
				setupViews();
			} else {
				//闪屏动画
				if (APP_CONST.appStoreName.equals("360")) {
					main3Layout.setVisibility(View.VISIBLE);
				} else {
					main2Layout.setVisibility(View.VISIBLE);
				}
				// This local Handler shadows the field and only posts the delayed setupViews.
				final Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						setupViews();
					}
				};
				handler.postDelayed(runnable, 2000);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by handleBackPress without calling super, so the default back action
		// that would finish the activity does not run; other keys get the default handling.
		boolean flag = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				handleBackPress();
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
		}
		return flag;
	}

	@Override
	protected void onPause() {
		// NeuService is told of each pause and resume.
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
		// loginButton is null when onCreate finished early, so this guard avoids touching views
		// that were never found.
		if (loginButton != null) {
			loginButton.setEnabled(true);
			loginButton.setClickable(true);
			registerButton.setClickable(true);
			registerButton.setFocusable(true);
		}
	}

	/**
	 * Shows the choices layout instead of either splash and blanks the SessionManager token, user
	 * id, nickname and username; stored preferences are left as they are.
	 */
	private void resetView() {
		main2Layout.setVisibility(View.INVISIBLE);
		main3Layout.setVisibility(View.INVISIBLE);
		main1Layout.setVisibility(View.VISIBLE);
		// reset token
		SessionManager.getInstance().setToken("");
		SessionManager.getInstance().setUserId("");
		SessionManager.getInstance().setNickname("");
		SessionManager.getInstance().setUsername("");
	}

	/**
	 * Null when no IMEI was ever saved.
	 */
	private String getSavedImei() {
		String imei = tokenPrefs.getString("imei", null);
		return imei;
	}

	/**
	 * Wires the buttons, then starts automatic sign-in if a token was saved. main3Layout is hidden
	 * first and shown again only on the "360" path; the other store uses main2Layout.
	 */
	public void setupViews() {
		main3Layout.setVisibility(View.GONE);
		tryUseText = (TextView) findViewById(R.id.user_wizard_try_use);
		tryUseText.setOnClickListener(new WizardSubmitClickListener(this));
		registerButton.setOnClickListener(new WizardRegisterClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener());
		loginButton.setEnabled(true);
		loginButton.setClickable(true);
		registerButton.setClickable(true);
		registerButton.setFocusable(true);

		if (savedToken == null || savedToken.equals("")) {
			resetView();
			return;
		} else {
			String imei = getSavedImei();
			// A saved IMEI selects the IMEI endpoint with the saved token. Otherwise the stored
			// username and password go to login, with empty strings for missing entries.
			if (imei != null && !imei.isEmpty()) {
				main1Layout.setVisibility(View.INVISIBLE);
				//闪屏
				if (APP_CONST.appStoreName.equals("360")) {
					main3Layout.setVisibility(View.VISIBLE);
				} else {
					main2Layout.setVisibility(View.VISIBLE);
				}
				imeiLogin(imei, savedToken);
			} else {
				username = tokenPrefs.getString("username", "");
				password = tokenPrefs.getString("password", "");
				userId = tokenPrefs.getString("userid", "");
				customId = tokenPrefs.getString("customid", "");
				main1Layout.setVisibility(View.INVISIBLE);
				//闪屏
				if (APP_CONST.appStoreName.equals("360")) {
					main3Layout.setVisibility(View.VISIBLE);
				} else {
					main2Layout.setVisibility(View.VISIBLE);
				}
				login(username, password);
			}
		}
	}

	/**
	 * Requests user info with the current session token; the result goes to the top-level
	 * UserInfoCallback2 and errors to WizardSuccessCallback.
	 */
	public void fetchUserInfo() {
		ApiRequest req = new ApiRequest(UserWizardActivity.this, "/sensteerappserver/user/info");
		req.addParam("token", SessionManager.getInstance().getToken());
		AsyncRequester<UserInfo> fetcher = new AsyncRequester<UserInfo>();
		fetcher.fetchObjectWithError(req, UserInfo.class, new com.zennoro.activity.UserInfoCallback2(this),
				new com.zennoro.activity.WizardSuccessCallback(this));
	}

	/**
	 * Ignores errors.
	 */
	class WizardSuccessCallback implements ParamCallback {

		@Override
		public void onPair(String key, String value) {
		}
	}

	/**
	 * Saves the user info as JSON under "userInfo" and reveals the try-out text.
	 */
	class UserInfoCallback2 implements ObjectCallback<UserInfo> {

		@Override
		public void onResult(UserInfo result) {
			if (result != null) {
				Gson gson = new Gson();
				String str = gson.toJson(result);
				SharedPreferences.Editor editor = tokenPrefs.edit();
				editor.putString("userInfo", str);
				editor.commit();
				tryUseText = (TextView) findViewById(R.id.user_wizard_try_use);
				tryUseText.setVisibility(View.VISIBLE);
			}
		}
	}
}
