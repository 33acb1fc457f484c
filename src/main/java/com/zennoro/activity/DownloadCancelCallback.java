/*
 * Passes a dialog's cancellation to the update activity's onUpdateCancelled, so the activity
 * handles cancel in one place.
 */
package com.zennoro.activity;

import android.content.DialogInterface;

class DownloadCancelCallback implements DialogInterface.OnCancelListener {
    final UpdateVersionActivity activity;

    DownloadCancelCallback(UpdateVersionActivity updateVersionActivity) {
        this.activity = updateVersionActivity;
    }

    @Override
	public void onCancel(DialogInterface dialog) {
		//监听到下载被取消
		activity.onUpdateCancelled();
	}

}
