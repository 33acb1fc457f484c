/*
 * Click handler that closes the oil-type screen by asking the application object to finish
 * CarSettingOilActivity.
 */
package com.zennoro.activity;

import android.view.View;

class CarSettingOilClickListener implements View.OnClickListener {
	final CarSettingOilActivity activity;
	CarSettingOilClickListener(CarSettingOilActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(CarSettingOilActivity.class);
	}
}
