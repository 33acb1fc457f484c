/*
 * Reacts to the outcome of profile changes: each message first closes the progress dialog, then
 * obj and what pick the action. UserInfoUpdateCallback sends "1", BgModifyCallback sends a URL
 * with what 2 or 3, and the failure callbacks send "-1", all of them except BgModifyCallback
 * leaving what at 0. "1" means the head picture was saved; what 2 and what 3 load the new
 * background; "-1", a null obj or any other value shows the failure dialog.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zennoro.appconst.APP_CONST;

class UploadResultHandler extends Handler {
	final PersonalHomeActivity activity;

	UploadResultHandler(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			// dismiss upload progress.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			String uploadResult = (String) msg.obj;
			if (uploadResult != null && !uploadResult.isEmpty()) {
				Log.i("PersonalHomeActivity", "uploadResult ::" + uploadResult);
				// obj is tested before what, so a message whose obj is "1" counts as a head upload
				// whatever its what code.
				if (uploadResult.equals("1")) {
					// upload headpic
					Log.i("PersonalHomeActivity", "upload successfully");
					// headBitmap is shown at once, then the info is fetched again and the head
					// file path is returned under "headImage" with result code 1500.
					activity.headImage.setImageBitmap(activity.headBitmap);
					// refresh information
					activity.fetchUserInfo();
					// user extras data
					Intent it = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("headImage", activity.headFilePath);
					it.putExtras(bundle);
					// set result
					activity.setResult(1500, it);

					// show successful message
					MessageDialog dialog = new MessageDialog(activity, APP_CONST.USER_INFO_SET_SUCCESS);
					dialog.show();
				} else if (msg.what == 2) { 																	// upload background
					Log.i("PersonalHomeActivity", "upload bg successfully");
					if (uploadResult != null && !uploadResult.isEmpty()) {
						new AvatarLoadTask(new UploadBgBitmapCallback(this)).execute(uploadResult);
					}
					// refresh user information
					activity.reloadUserInfo();
					// cache
					activity.saveBitmapToCache(activity.bgBitmap, uploadResult);

					// The success dialog appears only when bgChanged is set; otherwise the
					// background updates with no dialog.
					if (activity.bgChanged) {
						MessageDialog dialog = new MessageDialog(activity, APP_CONST.USER_INFO_SET_SUCCESS);
						dialog.show();
					}
				} else if (msg.what == 3) {
					// what 3 matches background type 1; unlike what 2, nothing is cached here.
					Log.i("PersonalHomeActivity", "msg.what == 3");
					if (uploadResult != null && !uploadResult.isEmpty()) {
						new AvatarLoadTask(new UploadBgBitmapCallbackTwo(this)).execute(uploadResult);
					}
					// refresh user information
					activity.reloadUserInfo();
					if (activity.bgChanged) {
						MessageDialog dialog = new MessageDialog(activity, APP_CONST.USER_INFO_SET_SUCCESS);
						dialog.show();
					}
				} else {
					// show failure message
					Log.i("PersonalHomeActivity", "upload failed");
					// Any non-empty obj other than "1" with what neither 2 nor 3, such as "-1"
					// from FailureCallback, ends here.
					MessageDialog dialog = new MessageDialog(activity, APP_CONST.USER_INFO_SET_FAILURE, false);
					dialog.show();
				}
			} else {
				// A null or empty obj also counts as a failure.
				Log.i("PersonalHomeActivity", "error happened, upload failed111");
				// show failure message
				MessageDialog dialog = new MessageDialog(activity, APP_CONST.USER_INFO_SET_FAILURE, false);
				dialog.show();
			}
		} else {
			Log.i("PersonalHomeActivity", "error happened, upload failed222");
			// show failure message
			MessageDialog dialog = new MessageDialog(activity, APP_CONST.USER_INFO_SET_FAILURE, false);
			dialog.show();
		}
	}
}
