/*
 * Error callback for the car model search. It closes the progress dialog and, only for code "104",
 * warns that the account is signed in on another phone; other codes show nothing.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class SearchErrorCallback implements ParamCallback {
	final CarSettingSearchActivity activity;
	SearchErrorCallback(CarSettingSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPair(String key, String value) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (value != null && value.equals("104")) {
			new MessageDialog(activity, "该用户已经在其它手机登录", false).show();
		}
	}
}
