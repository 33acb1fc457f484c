/*
 * Cancels the update activity's progress dialog when clicked, which runs any cancel listener
 * registered on that dialog.
 */
package com.zennoro.activity;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
    final UpdateVersionActivity activity;

    CancelDownloadListener(UpdateVersionActivity updateVersionActivity) {
        this.activity = updateVersionActivity;
    }

    @Override
	public void onClick(View v) {
		activity.progressDialog.cancel();
	}

}
