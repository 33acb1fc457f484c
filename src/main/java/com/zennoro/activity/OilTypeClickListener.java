/*
 * Click handler shared by the five oil-grade views. It maps the tapped view to an APP_CONST grade,
 * shows the loading dialog and starts bindVehicle with that grade.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.appconst.APP_CONST;

class OilTypeClickListener implements View.OnClickListener {
	final CarSettingOilActivity activity;
	OilTypeClickListener(CarSettingOilActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// OIL_93 is the default, so a view that matches none of the fields also binds 93.
		String efficientType = APP_CONST.OIL_93;
		if (v == activity.special92Text) {
			efficientType = APP_CONST.OIL_92;
		} else if (v == activity.special95Text) {
			efficientType = APP_CONST.OIL_95;
		} else if (v == activity.common93Text) {
			efficientType = APP_CONST.OIL_93;
		} else if (v == activity.common97Text) {
			efficientType = APP_CONST.OIL_97;
		} else if (v == activity.caiyouText) {
			efficientType = APP_CONST.OIL_0;
		}
		// loadingDialog must be non-null here; OilSetResultCallback and OilSetErrorCallback close
		// it.
		activity.loadingDialog.show();
		activity.bindVehicle(efficientType);
	}
}
