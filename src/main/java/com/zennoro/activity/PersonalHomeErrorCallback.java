/*
 * Dismisses the personal home loading dialog if present and forwards the error code and message to
 * showNetworkError; it runs whether or not the activity is finishing.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class PersonalHomeErrorCallback implements ParamCallback {
	
	final PersonalHomeActivity activity;
	
	PersonalHomeErrorCallback(PersonalHomeActivity personalHomeActivity){
		this.activity = personalHomeActivity;
	}

	@Override
	public void onPair(String code, String msg) {
		if(activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.showNetworkError(code, msg);
	}

}
