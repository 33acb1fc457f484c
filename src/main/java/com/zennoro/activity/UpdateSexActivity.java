/*
 * Lets the user pick male or female and save it. The sex extra defaults to -1: 0 marks the man
 * row, 1 marks the woman row, and -1 clears both. The row listeners and the save listener are
 * built with this activity. submitSex posts the value as text to the modify endpoint, with the
 * session token, the nickname as account, and the user id.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

public class UpdateSexActivity extends Activity {

	/** UI */
	private ImageView backImg;
	private Button uniqueBtn;
	private RelativeLayout rl0;
	private RelativeLayout rl1;
	
	ImageView manCheck;
	ImageView womanCheck;

	LoadingDialog loadingDialog;
	
	private boolean iv_flag = false;

	private String sex_label = "";
	private String sex_man = "";
	private String sex_woman = "";

	/**
	 * The 0 here is replaced in onCreate by the extra, so a missing extra gives -1, not 0.
	 */
	int sexValue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_update_sex);

		Intent intent = getIntent();

		// Read before the views are looked up; the marks are set only after both check images
		// exist.
		sexValue = intent.getIntExtra("sex", -1);
		
		manCheck = (ImageView) findViewById(R.id.man_choose_iv);
		womanCheck = (ImageView) findViewById(R.id.woman_choose_iv);
		
		rl0 = (RelativeLayout) findViewById(R.id.man_rl);
		rl1 = (RelativeLayout) findViewById(R.id.woman_rl);

		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);

		/** ui设置 */
		backImg = (ImageView) findViewById(R.id.back_image);
		backImg.setOnClickListener(new ExitSexActivityListener(this));
		
		// Values other than -1, 0 and 1 match neither inner branch and leave each check at its
		// layout visibility.
		if (sexValue != -1) {
			if (sexValue == 0) {
				manCheck.setVisibility(View.VISIBLE);
				womanCheck.setVisibility(View.INVISIBLE);
			} else if (sexValue == 1) {
				manCheck.setVisibility(View.INVISIBLE);
				womanCheck.setVisibility(View.VISIBLE);
			}

		} else {
			manCheck.setVisibility(View.INVISIBLE);
			womanCheck.setVisibility(View.INVISIBLE);
		}

		rl0.setOnClickListener(new SelectMaleListener(this));
		rl1.setOnClickListener(new SelectFemaleListener(this));

		/** 提交性别 */
		uniqueBtn = (Button) findViewById(R.id.unique_button);
		uniqueBtn.setOnClickListener(new SaveSexListener(this));
	}

	/**
	 * Shows the dialog before the request; the reply goes to SaveSexCallback and failures to
	 * SaveSexErrorCallback.
	 */
	public void submitSex(final int sex){
		loadingDialog.show();
    	ApiRequest apiRequest = new ApiRequest(UpdateSexActivity.this,
    			"/sensteerappserver/user/modify");
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("account", SessionManager.getInstance().getNickname());
		
		apiRequest.addParam("userId", SessionManager.getInstance().getUserId());
		
		// Sent as decimal text; for example, 1 becomes "1".
		apiRequest.addParam("sex", sex + "");
		@SuppressWarnings("rawtypes")
		AsyncRequester ar = new AsyncRequester<Integer>();
		
    	ar.postObjectWithError(apiRequest, Integer.class
    			, new SaveSexCallback(this)
    			, new SaveSexErrorCallback(this));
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
