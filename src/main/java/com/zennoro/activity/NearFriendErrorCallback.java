/*
 * Error callback for the nearby-friends request: unless the activity is finishing, it dismisses
 * any progress dialog and passes the code and message to the activity's handleErrorResponse.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class NearFriendErrorCallback implements ParamCallback {
	
	final NearFriendActivity activity;
	
	NearFriendErrorCallback(NearFriendActivity nearFriendActivity){
		this.activity = nearFriendActivity;
	}

	@Override
	public void onPair(String errorCode, String errormsg) {
		if (!activity.isFinishing()) {
			if(activity.progressDialog!=null)
            activity.progressDialog.dismiss();
			activity.handleErrorResponse(errorCode, errormsg);
        }
	}

}
