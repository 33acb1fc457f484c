/*
 * Edits the user's nickname. The old value from the intent fills the field when it is non-empty.
 * Focus, text and clear listeners are bound to the field and its clear button. submitNickname
 * posts the new name to the modify endpoint. The account parameter is the session's nickname at
 * call time, sent next to the new name in nickName.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

public class UpdateNickNameActivity extends Activity {

	/** UI */
	private ImageView backImg;
	private Button uniqueBtn;

	/**
	 * Private and not set in this class; the listeners get the activity itself, not this flag.
	 */
	private boolean isFocus = false;
	EditText nicknameEdit;

	Button clearButton;

	String nickname_old = "";
	String nickname;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_update_nickname);

		Intent intent = getIntent();

		nickname_old = intent.getStringExtra("nickname");

		nicknameEdit = (EditText) findViewById(R.id.nickname_value_tx);

		// A null or empty extra leaves the field with its layout default.
		if (nickname_old != null && nickname_old.length() != 0) {
			nicknameEdit.setText(nickname_old);
		}

		// Created before any listener is bound, so submitNickname can show it as soon as the save
		// button is wired.
		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);

		/** ui设置 */
		backImg = (ImageView) findViewById(R.id.back_image);
		clearButton = (Button) findViewById(R.id.nickname_clear_bt);
		backImg.setOnClickListener(new NickNameCloseListener(this));

		// Must run after clearButton is looked up, since it attaches a listener to that button.
		bindListeners();

		/** 提交昵称 */
		uniqueBtn = (Button) findViewById(R.id.unique_button);
		uniqueBtn.setOnClickListener(new NickNameSaveClickListener(this));
	}

	/**
	 * 昵称输入框与清空键的监听
	 */
	private void bindListeners() {
		nicknameEdit.setOnFocusChangeListener(new NickNameFocusListener(this));
		nicknameEdit.addTextChangedListener(new NickNameTextWatcher(this));
		clearButton.setOnClickListener(new NickNameClearListener(this));
	}

	/**
	 * Shows the dialog before the request. The argument is sent as given; this method does no
	 * length or empty check. The reply goes to NickNameSaveCallback and failures to
	 * NickNameFailureHandler.
	 */
	public void submitNickname(final String nickname) {
		loadingDialog.show();
		ApiRequest apiRequest = new ApiRequest(UpdateNickNameActivity.this,
				"/sensteerappserver/user/modify");
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("account", SessionManager.getInstance().getNickname());

		apiRequest.addParam("userId", SessionManager.getInstance().getUserId());

		apiRequest.addParam("nickName", nickname);
		@SuppressWarnings("rawtypes")
		AsyncRequester ar = new AsyncRequester<Integer>();

		ar.postObjectWithError(apiRequest, Integer.class,
				new NickNameSaveCallback(this), new NickNameFailureHandler(this));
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
