/*
 * Handles the server reply to saving the user's sex. A positive status stores sexValue in the
 * token preferences, returns it to the caller and closes the screen; any other status shows an
 * error dialog.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class SaveSexCallback implements ObjectCallback<Integer> {
    final UpdateSexActivity activity;

    SaveSexCallback(UpdateSexActivity updateSexActivity) {
        this.activity = updateSexActivity;
    }

    @Override
	public void onResult(Integer status) {
		// The loading dialog is dismissed before the finishing check, so it is closed even when
		// the activity is finishing.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (activity.isFinishing()) {
			return;
		} else {
			// A null status is reported as a network failure. A status of 0 or less shows the
			// set-failure message instead.
			if (status != null) {
				if (status > 0) {
					// 记录成功
					SharedPreferences prefs = activity.getSharedPreferences(
							"token", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putInt("sex", activity.sexValue);
					edit.commit();

					// 返回性别信息给上一页面
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("sex", activity.sexValue);
					intent.putExtras(bundle);
					// Result code 20002, with a "sex" extra of 0 or 1, lets the previous screen
					// read the new value in onActivityResult.
					activity.setResult(20002, intent);
					ZennoroApplication.getInstance().finishActivity(
							UpdateSexActivity.class);
				} else {// 记录失败
					MessageDialog dialog = new MessageDialog(activity,
							APP_CONST.USER_INFO_SET_FAILURE, false);
					dialog.show();
				}
			} else {// 网络提交失败
				MessageDialog dialog = new MessageDialog(activity,
						APP_CONST.NETWORK_FAILURE, false);
				dialog.show();
			}
		}
	}

}
