/*
 * Reports a failed request by posting "-1" to the activity's UI handler; the action and message
 * strings it receives are not used.
 */
package com.zennoro.activity;

import android.os.Message;

import com.zennoro.net.ParamCallback;

class FailureCallback implements ParamCallback {
	final PersonalHomeActivity activity;

	FailureCallback(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPair(String action, String msg) {
		Message uiMsg = activity.uiHandler.obtainMessage();
		uiMsg.obj = "-1";
		activity.uiHandler.sendMessage(uiMsg);
	}
}
