/*
 * Ends a failed password-change request by hiding the loading dialog. If the activity is still
 * open, it then shows the "logged in on another phone" message for code "104", or the
 * network-failure message otherwise.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class UpdatePasswordErrorCallback implements ParamCallback {
    final UpdatePasswordActivity activity;

    UpdatePasswordErrorCallback(UpdatePasswordActivity updatePasswordActivity) {
        this.activity = updatePasswordActivity;
    }

    @Override
	public void onPair(String param1, String param2) {
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}
		// The loading dialog is dismissed before this check, so it closes even when no message is
		// shown.
		if(activity.isFinishing()){
			return;
		}
		if(param2!=null&&param2.equals("104")){
			MessageDialog dialog=new MessageDialog(activity, "该用户已经在其它手机登录", false);
			dialog.show();
		}else{
			MessageDialog dialog=new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false);
			dialog.show();
		}
	}

}
