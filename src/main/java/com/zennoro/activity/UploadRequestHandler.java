/*
 * Runs on the upload thread's looper, since UploadThread creates it there, and performs the upload
 * a message asks for: "1" sends the head picture, "2" the background picture, and other values are
 * ignored.
 */
package com.zennoro.activity;

import android.os.Handler;
import android.os.Message;

class UploadRequestHandler extends Handler {
	final UploadThread uploadThread;

	UploadRequestHandler(UploadThread thread) {
		this.uploadThread = thread;
	}

	@Override
	public void handleMessage(Message threadMsg) {
		if (threadMsg.obj.equals("1")) { // 更新头像

			String result = uploadThread.uploadFile(uploadThread.activity.headFileName,
					uploadThread.activity.headFilePath);

			// A reply other than "-1" goes on to updateAvatar; "-1" becomes a failure message for
			// the UI handler.
			if (!result.equals("-1")) {
				uploadThread.activity.updateAvatar(result);
			} else {

				Message uiMsg = uploadThread.activity.uiHandler.obtainMessage();
				uiMsg.obj = "-1";
				uploadThread.activity.uiHandler.sendMessage(uiMsg);
			}

		} else if (threadMsg.obj.equals("2")) { // 更新背景

			String result = uploadThread.uploadFile(uploadThread.activity.bgFileName,
					uploadThread.activity.bgFilePath);

			if (!result.equals("-1")) {
				// The uploaded picture is reported as background type 2 with zero coordinates and
				// true as the last argument.
				uploadThread.activity.updateBgImage(result, 2, 0.0, 0.0, true);
			} else {

				Message uiMsg = uploadThread.activity.uiHandler.obtainMessage();
				uiMsg.obj = "-1";
				uploadThread.activity.uiHandler.sendMessage(uiMsg);
			}

		}
	}
}
