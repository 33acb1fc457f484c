/*
 * Turns the download task's message codes into UI changes. Code 0 closes the progress dialog and
 * installs, 1 updates the bar from downloadProgress, 2 hides the bar and installs, 3 reports
 * missing storage, and 4 shows a failure toast.
 */
package com.zennoro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zennoro.appconst.APP_CONST;

class UpdateVersionHandler extends Handler {
    final UpdateVersionActivity activity;

    UpdateVersionHandler(UpdateVersionActivity updateVersionActivity) {
        this.activity = updateVersionActivity;
    }

    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressDialog.dismiss();
			activity.installApk();
			break;
		case 1:
			activity.progressBar.setProgress(activity.downloadProgress);
			break;
		case 2:
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.installApk();
			break;
		case 3:
			activity.progressDialog.dismiss();
			new MessageDialog(activity.context, APP_CONST.SD_EMPTY, false).show();
			break;
		case 4:
			// The toast uses the application context, so it does not depend on the activity's
			// window.
			Toast.makeText(activity.getApplicationContext(), "版本更新失败",
					Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
