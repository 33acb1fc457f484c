/*
 * Turns the server's answer to a background change into a message for the activity's UI handler:
 * the returned URL with what 2 or 3, or "-1" when no URL came back.
 */
package com.zennoro.activity;

import android.os.Message;
import android.util.Log;

import com.zennoro.bean.BgModify;
import com.zennoro.net.ObjectCallback;

class BgModifyCallback implements ObjectCallback<BgModify> {
	final PersonalHomeActivity activity;
	/**
	 * Chooses the message code: 2 gives what 2 and 1 gives what 3; any other value with a
	 * non-empty URL sends nothing.
	 */
	private final int bgType;

	BgModifyCallback(PersonalHomeActivity activity, int bgType) {
		this.activity = activity;
		this.bgType = bgType;
	}

	@Override
	public void onResult(BgModify bgModify) {
		// Once the activity is finishing, the answer is dropped and only "-1" is posted, whatever
		// came back.
		if (activity.isFinishing()) {
			Message uiMsg = activity.uiHandler.obtainMessage();
			uiMsg.obj = "-1";
			activity.uiHandler.sendMessage(uiMsg);

			return;
		}

		// A null answer posts nothing at all, unlike an empty URL, which posts "-1".
		if (bgModify != null) {
			int urlLength = bgModify.getBgUrl().length();
			Log.i("PersonalHomeActivity", "updateUserBgImageInfo right callback========================");
			if (urlLength > 0) {

				if (bgType == 2) {
					Message uiMsg = activity.uiHandler.obtainMessage();
					uiMsg.obj = bgModify.getBgUrl();
					uiMsg.what = 2;
					activity.uiHandler.sendMessage(uiMsg);

				} else if (bgType == 1) {
					Message uiMsg = activity.uiHandler.obtainMessage();
					uiMsg.obj = bgModify.getBgUrl();
					uiMsg.what = 3;
					activity.uiHandler.sendMessage(uiMsg);
				}

			} else {
				Message uiMsg = activity.uiHandler.obtainMessage();
				uiMsg.obj = "-1";
				activity.uiHandler.sendMessage(uiMsg);
			}
		}

	}

}
