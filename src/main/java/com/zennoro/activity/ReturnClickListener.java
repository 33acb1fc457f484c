/*
 * Click handler that closes the car search screen by asking the application object to finish
 * CarSettingSearchActivity.
 */
package com.zennoro.activity;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	
	final CarSettingSearchActivity activity;
	
	ReturnClickListener(CarSettingSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(CarSettingSearchActivity.class);
	}
}
