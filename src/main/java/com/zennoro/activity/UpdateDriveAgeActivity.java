/*
 * Lets the user pick one of five drive-age choices, 0 to 4, and save it to the profile. The
 * current value arrives as the driverage intent extra, defaulting to -1. showSelectedAge then
 * marks at most one of the five check images. The row listeners and the save listener are built
 * with this activity. submitDriveAge posts the value to the modify endpoint, with the session
 * token, the nickname as account, and the user id.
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

public class UpdateDriveAgeActivity extends Activity {

	/** UI */
	private ImageView backImg;
	private Button uniqueBtn;
	private RelativeLayout rl0;
	private RelativeLayout rl1;
	private RelativeLayout rl2;
	private RelativeLayout rl3;
	private RelativeLayout rl4;
	
	ImageView age0Check;
	ImageView age1Check;
	ImageView age2Check;
	ImageView age3Check;
	ImageView age4Check;

	/**
	 * Holds the current choice; it is -1 when the intent carries no value, and then no check mark
	 * is shown.
	 */
	int driveAge;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_update_driverage);
		age0Check = (ImageView) findViewById(R.id.choose0_iv);
		age1Check = (ImageView) findViewById(R.id.choose1_iv);
		age2Check = (ImageView) findViewById(R.id.choose2_iv);
		age3Check = (ImageView) findViewById(R.id.choose3_iv);
		age4Check = (ImageView) findViewById(R.id.choose4_iv);
		// Rows and check images share an index suffix: row rl2 sits next to age2Check, which
		// showSelectedAge shows for value 2.
		rl0 = (RelativeLayout) findViewById(R.id.driveage0_rl);
		rl1 = (RelativeLayout) findViewById(R.id.driveage1_rl);
		rl2 = (RelativeLayout) findViewById(R.id.driveage2_rl);
		rl3 = (RelativeLayout) findViewById(R.id.driveage3_rl);
		rl4 = (RelativeLayout) findViewById(R.id.driveage4_rl);

		Intent intent = getIntent();

		driveAge = intent.getIntExtra("driverage",-1);
		showSelectedAge(driveAge);

		rl1.setOnClickListener(new DriveAgeOneClickListener(this));
		rl2.setOnClickListener(new DriveAgeTwoClickListener(this));
		rl3.setOnClickListener(new DriveAgeThreeClickListener(this));
		rl4.setOnClickListener(new DriveAgeFourClickListener(this));
		rl0.setOnClickListener(new DriveAgeNoneClickListener(this));
		loadingDialog = new LoadingDialog(this, R.style.MyProgressDialog);

		/** ui设置 */
		backImg = (ImageView) findViewById(R.id.back_image);
		backImg.setOnClickListener(new DriveAgeCloseListener(this));

		/** 提交驾驶年限 */
		uniqueBtn = (Button) findViewById(R.id.unique_button);
		uniqueBtn.setOnClickListener(new DriveAgeSaveClickListener(this));
	}

	public void submitDriveAge(final int age){
		// The dialog is shown here, before the request is built, so it covers the whole round
		// trip.
		loadingDialog.show();
    	ApiRequest apiRequest = new ApiRequest(UpdateDriveAgeActivity.this,
    			"/sensteerappserver/user/modify");
		apiRequest.addParam("token", SessionManager.getInstance().getToken());
		apiRequest.addParam("account", SessionManager.getInstance().getNickname());
		
		apiRequest.addParam("userId", SessionManager.getInstance().getUserId());
		
		// Sent as decimal text; for example, 3 becomes "3".
		apiRequest.addParam("driveage", age+"");
		// Silences the raw-type warning on ar; Integer.class is still passed as the reply type
		// below.
		@SuppressWarnings("rawtypes")
		AsyncRequester ar = new AsyncRequester<Integer>();
		
    	ar.postObjectWithError(apiRequest, Integer.class, new DriveAgeSaveCallback(this)
    	, new DriveAgeFailureHandler(this));
    }
	
	/**
	 * Hides all five marks first and then shows only the one for age, so a new choice never leaves
	 * an old mark visible. Values outside 0 to 4, such as -1, leave every mark hidden. For
	 * example, age 2 hides all five and then shows age2Check.
	 */
	public void showSelectedAge(int age){
		age0Check.setVisibility(View.INVISIBLE);
		age1Check.setVisibility(View.INVISIBLE);
		age2Check.setVisibility(View.INVISIBLE);
		age3Check.setVisibility(View.INVISIBLE);
		age4Check.setVisibility(View.INVISIBLE);
		switch (age) {
		case 0:age0Check.setVisibility(View.VISIBLE);break;
		case 1:age1Check.setVisibility(View.VISIBLE);break;
		case 2:age2Check.setVisibility(View.VISIBLE);break;
		case 3:age3Check.setVisibility(View.VISIBLE);break;
		case 4:age4Check.setVisibility(View.VISIBLE);break;
		}
	}
	
	@Override
	public void onDestroy() {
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
