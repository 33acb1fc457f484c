/*
 * Click handler for the back control of the car search screen; it asks the application object to
 * finish CarSettingSearchActivity.
 */
package com.zennoro.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CarSettingSearchActivity activity;
	BackClickListener(CarSettingSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(CarSettingSearchActivity.class);
	}
}
