/*
 * Registration screen with account, password and repeat-password fields, each with a clear button
 * that starts hidden. Each field's focus, text and clear events go to listener objects built with
 * this activity. register posts the account and password, with empty nickName and phone, to the
 * register endpoint. Success goes to a callback that also receives the account and password;
 * failure goes to a callback given this activity. showRegisterError maps a server code and message
 * pair to a dialog, and the finish button is re-enabled on every resume.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

/*
 * 
   用户注册页
 */
public class UserRegisterActivity extends Activity {
	EditText userEdit, passwordEdit, repasswordEdit;
	Button finishButton;
	private RelativeLayout registerLayout;
	private ImageView closeButton;
	ImageButton userClearButton, passwordClearButton, repasswordClearButton;
	String cachedText1, cachedText2, cachedText3;
	boolean registering = false;
	SharedPreferences prefs;
	LoadingDialog progressDialog;

	/**
	 * All three clear buttons are made invisible here, before their listeners are attached.
	 */
	private void bindListeners() {
		userClearButton.setVisibility(View.INVISIBLE);
		passwordClearButton.setVisibility(View.INVISIBLE);
		repasswordClearButton.setVisibility(View.INVISIBLE);
		userEdit.setOnFocusChangeListener(new RegisterNameFocusListener(this));
		userEdit.addTextChangedListener(new RegisterUserTextWatcher(this));
		userClearButton.setOnClickListener(new ClearRegisterNameListener(this));
		passwordEdit
				.setOnFocusChangeListener(new RegisterPasswordFocusListener(
						UserRegisterActivity.this));
		passwordEdit
				.addTextChangedListener(new RegisterPasswordTextWatcher(this));
		passwordClearButton
				.setOnClickListener(new ClearRegisterEmailListener(this));
		repasswordEdit
				.setOnFocusChangeListener(new RegisterRepeatFocusListener(this));
		repasswordEdit.addTextChangedListener(new RepasswordTextWatcher(this));
		repasswordClearButton
				.setOnClickListener(new ClearRegisterAccountListener(this));
	}

	/**
	 * When both values are non-null and code is "200": message "500" gives a network failure,
	 * "400" a bad-name-parameter notice, "104" the signed-in-on-another-phone notice, "5" the
	 * name/password failure, and anything else a network failure. Any other code, or a null code
	 * or message, gives a network failure.
	 */
	final void showRegisterError(String code, String message) {
		if (message != null && code != null) {
			if (code.equals("200")) {
				if (message.equals("500")) {
					new MessageDialog(UserRegisterActivity.this,
							APP_CONST.NETWORK_FAILURE, false).show();
				} else {
					if (message.equals("400")) {
						new MessageDialog(UserRegisterActivity.this,
								APP_CONST.REGIST_FAILURE_NAME_PARAM, false)
								.show();
					}
					else if (message != null && message.equals("104")) {
						new MessageDialog(UserRegisterActivity.this,
								"该用户已经在其它手机登录", false).show();
					}else {
						if (message.equals("5")) {
							new MessageDialog(UserRegisterActivity.this,
									APP_CONST.REGIST_FAILURE_NAME_PASSWD, false)
									.show();
						} else {
							new MessageDialog(UserRegisterActivity.this,
									APP_CONST.NETWORK_FAILURE, false).show();
						}
					}
				}
			} else {
				new MessageDialog(UserRegisterActivity.this,
						APP_CONST.NETWORK_FAILURE, false).show();
			}
		} else {
			new MessageDialog(UserRegisterActivity.this,
					APP_CONST.NETWORK_FAILURE, false).show();
		}

	}

	/**
	 * Sends the account and password exactly as passed in; no validation is done in this method.
	 */
	public void register(String account, String password) {
		ApiRequest apiReq = new ApiRequest(this,
				"/sensteerappserver/oauth/register");
		apiReq.addParam("account", account);
		apiReq.addParam("pw", password);
		apiReq.addParam("nickName", "");
		apiReq.addParam("phone", "");
		AsyncRequester<LoginReturn> fetcher = new AsyncRequester<LoginReturn>();
		fetcher.postObjectWithError(apiReq, LoginReturn.class,
				new RegisterLoginCallback(this, account, password),
				new RegisterFailureCallback(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.activity_user_register);
		ZennoroApplication.getInstance().addActivity(this);
		userEdit = (EditText) findViewById(R.id.ul_user_et);
		passwordEdit = (EditText) findViewById(R.id.ul_passwd_et);
		repasswordEdit = (EditText) findViewById(R.id.ul_repasswd_et);
		finishButton = (Button) findViewById(R.id.finish_bt);
		registerLayout = (RelativeLayout) findViewById(R.id.regist_rl);
		Animation animation = AnimationUtils.loadAnimation(UserRegisterActivity.this,
				R.anim.translate);
		animation.setFillAfter(true);
		registerLayout.startAnimation(animation);
		closeButton = (ImageView) findViewById(R.id.close_bt);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		repasswordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		userClearButton = (ImageButton) findViewById(R.id.ul_user_clear);
		passwordClearButton = (ImageButton) findViewById(R.id.ul_passwd_clear);
		repasswordClearButton = (ImageButton) findViewById(R.id.ul_repasswd_clear);
		progressDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		// Must follow the lookups of all six field and clear-button views, because it dereferences
		// each of them.
		bindListeners();
		closeButton.setOnClickListener(new CloseRegisterClickListener(this));
		finishButton.setOnClickListener(new RegisterSubmitClickListener(this));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		finishButton.setEnabled(true);
		finishButton.setClickable(true);

	}

	@Override
	public void onDestroy() {
		// Dismisses a dialog that is still showing before the activity's window goes away, and
		// drops the reference.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {

	
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NeuService.onResume(this);

		// The finish button is re-enabled every time the screen returns to the foreground.
		finishButton.setEnabled(true);
		finishButton.setClickable(true);
	}

}
