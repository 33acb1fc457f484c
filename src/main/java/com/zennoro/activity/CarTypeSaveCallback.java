/*
 * Handles the server's answer to saving the chosen vehicle model on
 * UpdateCarSettingSearchActivity. A positive count shows the success dialog, stores the model's
 * line mode under "cartype" in the "token" preferences, returns it as result 1001 and closes the
 * search screen. Zero or less shows the failure dialog, and a null answer shows nothing.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class CarTypeSaveCallback implements ObjectCallback<Integer> {
	CarTypeSaveCallback(UpdateCarSettingSearchActivity activity) {
		this.activity = activity;
	}

	public void onResult(Integer response) {
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		// The loading dialog is dismissed first so it never lingers, and only then is a finishing
		// activity spared any new dialog.
		if (this.activity.isFinishing()) {
			return;
		}
		if (response != null) {
			if (response > 0) {
				MessageDialog dialog = new MessageDialog(this.activity,
						APP_CONST.CAR_TYPE_SET_SUCCESS);
				dialog.show();

				SharedPreferences.Editor editor = this.activity
						.getSharedPreferences("token", Context.MODE_PRIVATE).edit();
				editor.putString("cartype",
						this.activity.selectedVehicle.getVehicleLineMode());

				editor.commit();

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("cartype",
						this.activity.selectedVehicle.getVehicleLineMode());
				intent.putExtras(bundle);
				this.activity.setResult(1001, intent);
				ZennoroApplication.getInstance().finishActivity(
						UpdateCarSettingSearchActivity.class);

			} else {
				MessageDialog dialog = new MessageDialog(this.activity,
						APP_CONST.CAR_TYPE_SET_FAILURE, false);
				dialog.show();
			}
		}
	}

	final UpdateCarSettingSearchActivity activity;
}
