/*
 * Closes UpdateCarSettingStepOneActivity through ZennoroApplication's finishActivity helper when
 * tapped.
 */
package com.zennoro.activity;

import android.view.View;

class StepOneBackClickListener implements View.OnClickListener {
	StepOneBackClickListener(UpdateCarSettingStepOneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(
				UpdateCarSettingStepOneActivity.class);
	}

	final UpdateCarSettingStepOneActivity activity;
}
