/*
 * Error callback for the oil-type save request; it closes the loading dialog if one exists and
 * shows a warning notice.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class OilSetErrorCallback implements ParamCallback {
	final CarSettingOilActivity activity;
	
	OilSetErrorCallback(CarSettingOilActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPair(String key, String value) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// Code "104" means the account is signed in on another phone and gets that message; any
		// other code, including null, gets the generic car-type failure.
		if (value != null && value.equals("104")) {
			new MessageDialog(activity, "该用户已经在其它手机登录", false).show();
		} else {
			new MessageDialog(activity, APP_CONST.CAR_TYPE_SET_FAILURE, false).show();
		}
	}

}
