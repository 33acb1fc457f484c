/*
 * On a failed background request, posts "-1" to the activity's UI handler as a failure result and
 * then falls back to the bundled personal_bg drawable; the action and message strings are not
 * read.
 */
package com.zennoro.activity;

import android.os.Message;

import com.zennoro.R;
import com.zennoro.net.ParamCallback;

class BgFailureCallback implements ParamCallback {
	final PersonalHomeActivity activity;

	BgFailureCallback(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPair(String action, String msg) {
		Message uiMsg = activity.uiHandler.obtainMessage();
		uiMsg.obj = "-1";
		activity.uiHandler.sendMessage(uiMsg);

		// fail safe
		activity.backgroundImage.setImageResource(R.drawable.personal_bg);
	}
}
