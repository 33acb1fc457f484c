/*
 * Signs a user in with an email-style account and a password. attemptLogin validates the fields,
 * shows a loading dialog, disables the login button and posts the credentials asynchronously; the
 * result and error callbacks are built with this activity. On a non-null LoginReturn,
 * onLoginResult calls saveLoginInfo. That stores the token and identity in SessionManager, the
 * APP_CONST statics and the "token" preferences file, then requests user info. It also sets the
 * NeuService account and broadcasts "AutoModeOperation" with USERLOGIN. showLoginError turns a
 * server code and message pair into a dialog.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.LoginReturn;
import com.zennoro.bean.UserInfo;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.trip.OperationType;
import com.zennoro.util.TripFormatUtil;

/*
 * 
   登陆页
 */
public class UserLoginActivity extends Activity {
	private ImageView closeButton;
	RelativeLayout loginLayout;
	/**
	 * Holds the trimmed values from the latest attemptLogin. saveLoginInfo reads them, so they
	 * must come from the same attempt whose result is being saved.
	 */
	private String userName = "", password = "";
	EditText passwordEdit, userEdit;
	ImageButton userClearButton, passwordClearButton;
	Button loginButton, forgetButton;
	LoadingDialog loadingDialog;
	private String str1 = "", str2 = "", str3 = "";
	SharedPreferences prefs;
	
	/**
	 * Relies on the views looked up in onCreate, so it must be called after them.
	 */
	private void bindListeners() {
		userEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));
		userEdit.addTextChangedListener(new UserTextWatcher(this));
		userClearButton.setOnClickListener(new ClearLoginAccountListener(this));
		passwordEdit
				.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordClearButton
				.setOnClickListener(new ClearLoginPasswordListener(this));
	}
	/**
	 * Mapping when both values are non-null and code is "200": message "500" gives a network
	 * failure, "6" a bad name, "3" a bad password, "400" a general login failure, "104" the
	 * signed-in-on-another-phone notice, and anything else a network failure. Any other code, or a
	 * null code or message, gives a network failure. The isFinishing checks keep dialogs off an
	 * activity that is closing.
	 */
	final void showLoginError(String code, String message) {
		if (message != null && code != null) {
			if (code.equals("200")) {
				if (message.equals("500")) {
					if (!isFinishing()) {
						new MessageDialog(UserLoginActivity.this,
								APP_CONST.NETWORK_FAILURE, false).show();
					}
				} else {
					if (message.equals("6")) {
						if (!isFinishing()) {
							new MessageDialog(UserLoginActivity.this,
									APP_CONST.LOGIN_FAILURE_NAME, false)
									.show();
						}
					} else {
						if (message.equals("3")) {
							if (!isFinishing()) {
								new MessageDialog(UserLoginActivity.this,
										APP_CONST.LOGIN_FAILURE_PASSWD, false)
										.show();
							}

						} else {
							if (code.equals("400")) {

								if (!isFinishing()) {
									new MessageDialog(UserLoginActivity.this,
											APP_CONST.NETWORK_FAILURE, false)
											.show();
								}
							} else if (message.equals("400")) {
								if (!isFinishing()) {
									new MessageDialog(UserLoginActivity.this,
											APP_CONST.LOGIN_FAILURE, false)
											.show();
								}
							} else if (message != null && message.equals("104")) {
								new MessageDialog(UserLoginActivity.this,
										"该用户已经在其它手机登录", false).show();
							} else {
								if (!isFinishing()) {
									new MessageDialog(UserLoginActivity.this,
											APP_CONST.NETWORK_FAILURE, false)
											.show();
								}
							}
						}
					}
				}
			} else if (!isFinishing()) {
				new MessageDialog(UserLoginActivity.this,
						APP_CONST.NETWORK_FAILURE, false).show();
			}
		} else if (!isFinishing()) {
			new MessageDialog(UserLoginActivity.this, APP_CONST.NETWORK_FAILURE,
					false).show();
		}

	}
	/**
	 * A null result shows the failure dialog and re-enables the button. On success the button
	 * stays disabled until the next onResume.
	 */
	final void onLoginResult(LoginReturn login) {
		if (login != null) {
			saveLoginInfo(login);
			NeuService.setAccount(this, String.valueOf(login.getUserid()),
					false);
			// The broadcast carries the USERLOGIN operation under the "Operation" extra, for
			// receivers listening on the "AutoModeOperation" action.
			Intent intent = new Intent("AutoModeOperation");
			intent.putExtra("Operation", OperationType.USERLOGIN);

			sendBroadcast(intent);
		}

		else {
			if (!isFinishing()) {
				new MessageDialog(UserLoginActivity.this,
						APP_CONST.LOGIN_FAILURE, false).show();
				loginButton.setEnabled(true);
				loginButton.setClickable(true);
			}

		}
	}
	/**
	 * Checks run in order: empty name, email format, empty password. Only the first failure is
	 * reported, and no request is sent. Because both fields are trimmed, input of only spaces
	 * counts as empty, and " abc " is sent as "abc".
	 */
	final void attemptLogin() {
		userName = userEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if ((TextUtils.isEmpty(userName))) {
			new MessageDialog(this, APP_CONST.NAME_EMPTY, false).show();
		} else if (!TripFormatUtil.isValidEmail(userName)) {
			new MessageDialog(this, APP_CONST.EMAIL_FAILURE, false).show();
		} else if ((TextUtils.isEmpty(password))) {
			new MessageDialog(this, APP_CONST.PASSWORD_EMPTY, false).show();
		} else {
			// The dialog is created in onCreate; the check avoids calling show on a dialog that is
			// already visible.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			// Disabling the button blocks a second submission while the request is in flight.
			loginButton.setEnabled(false);
			loginButton.setClickable(false);
			ApiRequest apiReq = new ApiRequest(this,
					"/sensteerappserver/oauth/login_refresh_token");
			apiReq.addParam("account", userName);
			apiReq.addParam("pw", password);
			AsyncRequester<LoginReturn> fetcher = new AsyncRequester<LoginReturn>();
			fetcher.postObjectWithError(apiReq, LoginReturn.class,
					new LoginResultCallback(this),
					new LoginErrorCallback2(this));
		}

	}

	/**
	 * Session state is written to three places: the SessionManager singleton, the APP_CONST
	 * statics (with SEQUENCE reset to 0) and the preferences file. commit writes synchronously on
	 * the calling thread. The user-info request is only sent after this, so it sees the new token.
	 */
	private void saveLoginInfo(LoginReturn login){
		SessionManager.getInstance().setToken(login.getToken());
		SessionManager.getInstance().setUserId(login.getUserid());
		SessionManager.getInstance().setNickname(userName);
		SessionManager.getInstance().setUsername(login.getCustomid());
		APP_CONST.TOKEN = login.getToken();
		// getDeviceId needs the READ_PHONE_STATE permission. The stored "imei" preference is set
		// to an empty string, not this value.
		APP_CONST.IMEI = ((TelephonyManager) getSystemService(UserLoginActivity.TELEPHONY_SERVICE))
				.getDeviceId();
		APP_CONST.SEQUENCE = 0;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("token", login.getToken());
		editor.putString("userid", login.getUserid());
		editor.putString("username", userName);
		editor.putString("password", password);
		editor.putString("customid", login.getCustomid());
		editor.putString("imei","");
		editor.commit();
		
		fetchUserInfo();
	}

	/**
	 * Reads the token from SessionManager, so it depends on saveLoginInfo having set it first.
	 */
	public void fetchUserInfo(){
		ApiRequest apiReq = new ApiRequest(this,"/sensteerappserver/user/info");
		apiReq.addParam("token", SessionManager.getInstance().getToken());		
		AsyncRequester<UserInfo> fetcher = new AsyncRequester<UserInfo>();		
		fetcher.fetchObjectWithError(
				apiReq, 
				UserInfo.class, 
				new UserInfoCallback(UserLoginActivity.this), 
				new LoginFailureCallback(UserLoginActivity.this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		intent.getStringExtra("fragmentName");
		// Private preferences file named "token"; saveLoginInfo writes the login fields here.
		prefs = getSharedPreferences("token", MODE_PRIVATE);
		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		setContentView(R.layout.activity_user_login);
		// Later replaced by the SOFT_INPUT_STATE_VISIBLE call at the end of onCreate, which is the
		// mode that takes effect.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		closeButton = (ImageView) findViewById(R.id.close_bt);
		loginLayout = (RelativeLayout) findViewById(R.id.login_rl);
		Animation animation = AnimationUtils.loadAnimation(UserLoginActivity.this,
				R.anim.translate);
		// Keeps the login panel at the end position of the translate animation instead of snapping
		// back.
		animation.setFillAfter(true);
		loginLayout.startAnimation(animation);
		passwordEdit = (EditText) findViewById(R.id.ul_passwd_et);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		userEdit = (EditText) findViewById(R.id.ul_user_et);
		userClearButton = (ImageButton) findViewById(R.id.ul_user_clear);
		passwordClearButton = (ImageButton) findViewById(R.id.ul_passwd_clear);
		loginButton = (Button) findViewById(R.id.ul_login_bt);
		forgetButton = (Button) findViewById(R.id.ul_forget_bt);
		loginButton.setOnClickListener(new LoginClickListener(this));
		forgetButton.setOnClickListener(new ForgetPasswordClickListener(this));
		closeButton.setOnClickListener(new CloseLoginClickListener(this));
		loginButton.setEnabled(true);
		loginButton.setClickable(true);
		forgetButton.setClickable(true);
		forgetButton.setFocusable(true);
		bindListeners();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		
		NeuService.onResume(this);
		super.onResume();
		// Re-enables the login and forget controls every time the screen returns to the
		// foreground, including after a successful login left the login button disabled.
		if (loginButton != null) {
			loginButton.setEnabled(true);
			loginButton.setClickable(true);
			forgetButton.setClickable(true);
			forgetButton.setFocusable(true);
		}
	}
		
}
