/*
 * Handles the server's answer to saving the chosen car type on the step-two screen. A positive
 * count shows a success dialog and stores pendingBrand under "cartype" in the "token" preferences.
 * It then returns that value to the caller as a result extra and finishes the screen. Zero or a
 * negative count shows a failure dialog instead.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class CarTypeSetCallback implements ObjectCallback<Integer> {
    private final UpdateCarSettingStepTwoActivity activity;
	CarTypeSetCallback(UpdateCarSettingStepTwoActivity activity) { this.activity = activity; }

	@Override
	public void onResult(Integer result) {
        if (null!=activity.loadingDialog) activity.loadingDialog.dismiss();
        // The loading dialog is dismissed before this check, so it closes even when the screen is
        // already finishing; nothing else runs in that case.
        if (activity.isFinishing()) return;
        // A null result does nothing beyond closing the loading dialog; no message is shown.
        if (null!=result) {
            if (result > 0) {
                //更新本地缓存：
                new MessageDialog(activity, APP_CONST.CAR_TYPE_SET_SUCCESS).show();
                SharedPreferences prefs = activity.getSharedPreferences(
                        "token",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // pendingBrand is set by VehicleModelClickListener2 just before bindVehicle, so it
                // holds the tapped line name joined to the model name.
                editor.putString("cartype", activity.pendingBrand);
                editor.commit();

                //返回父页面：
                Intent intent = new Intent();
                Bundle bundle =new Bundle();
                bundle.putString("cartype", activity.pendingBrand);
                intent.putExtras(bundle);
                // setResult must run before the activity is finished, so that the caller receives
                // code 1002 with the "cartype" extra.
                activity.setResult(1002, intent);
                ZennoroApplication.getInstance().finishActivity(
                        UpdateCarSettingStepTwoActivity.class);
            } else {
                new MessageDialog(activity, APP_CONST.CAR_TYPE_SET_FAILURE, false).show();
            }
        }
	}
}
