/*
 * Changes the account password with two server calls. verifyOldPassword logs in with the session
 * nickname as account and the typed old password. changePassword posts the new password to the
 * modify endpoint, with token, account and user id. Each of the three edit fields has a focus
 * listener, a text watcher and a clear button, all built with this activity. That lets those
 * same-package helpers reach the package-private fields such as oldPassword. This class does not
 * enforce the order of the two calls; it rests on the listeners and callbacks.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.bean.LoginReturn;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

public class UpdatePasswordActivity extends Activity {

	/** UI */
	private ImageView backImg;
	private Button uniqueBtn;

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText repeatPasswordEdit;

	Button oldPasswordClear;
	Button newPasswordClear;
	Button repeatPasswordClear;

	LoadingDialog loadingDialog;
	/**
	 * Private preferences file named token, opened in onCreate; only the reference is kept here.
	 */
	SharedPreferences tokenPrefs;
	
	/**
	 * Start as empty strings, so reading them before any typing gives "" rather than null.
	 */
	String oldPassword = "";
	String newPassword = "";
	String repeatPassword = "";
	
	private boolean isFocus = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		// Opened before setContentView, so it is ready before any listener can fire.
		tokenPrefs  =getSharedPreferences("token",
		        Activity.MODE_PRIVATE);
		setContentView(R.layout.activity_update_password);

		oldPasswordEdit = (EditText) findViewById(R.id.old_passwd_value_tx);
		newPasswordEdit = (EditText) findViewById(R.id.new_passwd_value_tx);
		repeatPasswordEdit = (EditText) findViewById(R.id.repeat_passwd_value_tx);

		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);

		/** ui设置 */
		backImg = (ImageView) findViewById(R.id.back_image);
		
		// Looked up before bindListeners runs, because that method attaches a listener to each of
		// these buttons.
		oldPasswordClear = (Button) findViewById(R.id.old_passwd_clear_bt);
		newPasswordClear = (Button) findViewById(R.id.new_passwd_clear_bt);
		repeatPasswordClear = (Button) findViewById(R.id.repeat_passwd_clear_bt);
		
		backImg.setOnClickListener(new PasswordCloseListener(this));

		/**设置各个文字框监听事件**/
		bindListeners();

		/** 提交账户信息 */
		uniqueBtn = (Button) findViewById(R.id.unique_button);
		uniqueBtn.setOnClickListener(new PasswordSaveClickListener(this));
	}

	/**
	 * 各个文本框的监听事件
	 */
	private void bindListeners() {
		oldPasswordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		oldPasswordEdit.addTextChangedListener(new OldPasswordTextWatcher(this));
		oldPasswordClear.setOnClickListener(new ClearPasswordListener(this));
		
		newPasswordEdit.setOnFocusChangeListener(new PasswordNewFocusListener(this));
		newPasswordEdit.addTextChangedListener(new NewPasswordTextWatcher(this));
		newPasswordClear.setOnClickListener(new PasswordClearOldListener(this));
		
		repeatPasswordEdit.setOnFocusChangeListener(new PasswordConfirmFocusListener(this));
		repeatPasswordEdit.addTextChangedListener(new RepeatPasswordTextWatcher(this));
		repeatPasswordClear.setOnClickListener(new PasswordClearConfirmListener(this));
	}
	
	/**
	 * 检验密码是否正确
	 * @param password
	 */
	public void verifyOldPassword(final String password){
		loadingDialog.show();
		ApiRequest apiRequest = new ApiRequest(UpdatePasswordActivity.this,
			 "/sensteerappserver/oauth/login");
		apiRequest.addParam("account", SessionManager.getInstance().getNickname());
		apiRequest.addParam("pw", password);
		new AsyncRequester<LoginReturn>().postObjectWithError(apiRequest,
				LoginReturn.class, new PasswordOldCheckCallback(this)
		, new PasswordChangeFailureHandler(this));
	} 
	
	/**
	 * Unlike verifyOldPassword, this method does not show the dialog itself. The new password is
	 * sent as given, and the Integer reply goes to UpdatePasswordSaveCallback.
	 */
	public void changePassword(String password) {
		ApiRequest apiRequest = new ApiRequest(UpdatePasswordActivity.this,
				"/sensteerappserver/user/modify");
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("account", SessionManager.getInstance().getNickname());
		apiRequest.addParam("userId", SessionManager.getInstance().getUserId());
		apiRequest.addParam("pw", password);
		new AsyncRequester<Integer>()
				.postObjectWithError(apiRequest, Integer.class,
						new UpdatePasswordSaveCallback(this),
						new UpdatePasswordErrorCallback(this));
	}
	
	@Override
	public void onDestroy() {
		// Dismissed before super so the dialog does not outlive the window; setting it to null
		// makes a repeated call do nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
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
		NeuService.onResume(this);
		super.onResume();
	}

}
