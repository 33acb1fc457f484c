/*
 * Resets the cancelled flag before showing progress again, because the download loop breaks while
 * that flag is true.
 */
package com.zennoro.activity;

import android.view.View;

class RetryDownloadListener implements View.OnClickListener {
    final UpdateVersionActivity activity;

    RetryDownloadListener(UpdateVersionActivity updateVersionActivity) {
        this.activity = updateVersionActivity;
    }

    @Override
    public void onClick(View v) {
		activity.cancelled=false;
		activity.showProgress();
	}

}
