/*
 * Handles the server reply to a password change. A positive status stores newPassword in the token
 * preferences and closes the screen. A status of 0 or less shows the set-failure message, and null
 * shows the network-failure message.
 */
package com.zennoro.activity;

import android.content.SharedPreferences;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class UpdatePasswordSaveCallback implements ObjectCallback<Integer> {
    final UpdatePasswordActivity activity;

    UpdatePasswordSaveCallback(UpdatePasswordActivity updatePasswordActivity) {
        this.activity = updatePasswordActivity;
    }

    @Override
	public void onResult(Integer status) {
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}
		// Once the activity is finishing, nothing happens beyond dismissing the loading dialog.
		if(!activity.isFinishing()){
			if(status!=null){
				if(status>0){//记录成功
					SharedPreferences.Editor edit=activity.tokenPrefs.edit();
					edit.putString("password", activity.newPassword);
					edit.commit();
					ZennoroApplication.getInstance().finishActivity(UpdatePasswordActivity.class);
				}else{//记录失败
					MessageDialog dialog=new MessageDialog(activity, APP_CONST.USER_INFO_SET_FAILURE, false);
					dialog.show();
				}
			}else{//网络提交失败
				MessageDialog dialog=new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false);
				dialog.show();
			}
		}
	}

}
