/*
 * Result callback for the oil-type save. It closes the loading dialog, then, if the activity is
 * still open and a result arrived, reports success or failure and moves on to the main frame.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class OilSetResultCallback implements ObjectCallback<Integer> {
	final CarSettingOilActivity activity;
	OilSetResultCallback(CarSettingOilActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Integer result) {
		
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// A null result, or an activity that is finishing, stops here once the loading dialog is
		// closed.
		if (!activity.isFinishing() && result != null) {
			// Any positive count is success (for example 1); zero or a negative count is failure.
			// On success the chosen line model is stored as "cartype" in the "token" preferences
			// with commit(), which writes before continuing. Both outcomes go to the main frame.
			if (result > 0) {
				SharedPreferences.Editor editor = activity.getSharedPreferences("token", Context.MODE_PRIVATE).edit();
				editor.putString("cartype", activity.registerBean.getVehicleLineMode());
				editor.commit();
				new MessageDialog(activity, APP_CONST.CAR_TYPE_SET_SUCCESS).show();
				activity.goToMainFrame();
			} else {
				new MessageDialog(activity, APP_CONST.CAR_TYPE_SET_FAILURE, false).show();
				activity.goToMainFrame();
			}
		}
	}
}
