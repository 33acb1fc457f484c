/*
 * Shows the challenge rules screen. onCreate registers the activity, sets the layout and attaches
 * a ChallengeRuleClickListener to the back image, while onResume and onPause report to NeuService.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;

/**
 * 挑战规则
 *
 */
public class ChallengeRuleActivity extends Activity {

	private ImageView backImage;	
	
    /**
     * log tag
     */
    private static String logTag = "ChalleageRuleActivity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_challege_rule);
		
		this.initBackButton();
		
	}
 
	private void initBackButton(){
		// This must run after setContentView, because findViewById returns null before a layout is
		// set.
		backImage = (ImageView)this.findViewById(R.id.back_image);
		backImage.setOnClickListener(new ChallengeRuleClickListener(this));		
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
