/*
 * Maps the server's answer to a user info update onto the UI handler: a positive id posts "1" for
 * success, zero or a negative id posts "-1", and a null answer posts nothing.
 */
package com.zennoro.activity;

import android.os.Message;
import android.util.Log;

import com.zennoro.net.ObjectCallback;

class UserInfoUpdateCallback implements ObjectCallback<Integer> {
	final PersonalHomeActivity activity;

	UserInfoUpdateCallback(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Integer msg) {

		// Once the activity is finishing, "-1" is posted whatever the answer was.
		if (activity.isFinishing()) {

			Message uiMsg = activity.uiHandler.obtainMessage();
			uiMsg.obj = "-1";
			activity.uiHandler.sendMessage(uiMsg);

			return;
		}

		if (msg != null) {
			int userId;

			userId = msg;

			Log.i("PersonalHomeActivity", "updateUserInfo right callback========================");
			if (userId > 0) {

				Message uiMsg = activity.uiHandler.obtainMessage();
				uiMsg.obj = "1";
				activity.uiHandler.sendMessage(uiMsg);

			} else {
				Message uiMsg = activity.uiHandler.obtainMessage();
				uiMsg.obj = "-1";
				activity.uiHandler.sendMessage(uiMsg);
			}
		}

	}

}
