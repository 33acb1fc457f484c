/*
 * Click handler that closes the first car setting step by asking the application object to finish
 * CarSettingStepActivity1.
 */
package com.zennoro.activity;

import android.view.View;

class StepBackClickListener implements View.OnClickListener {
	final CarSettingStepActivity1 activity;
	StepBackClickListener(CarSettingStepActivity1 activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(CarSettingStepActivity1.class);
	}
}
