/*
 * Joins two loads for TripDetailsActivity. Message 1 sets trackLoaded and message 2 sets
 * infoLoaded; whichever arrives second dismisses the progress dialog and calls populateTripViews.
 * Message 0 shows the error, or the network failure text without a bundle, and hides the share
 * button.
 */
package com.zennoro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zennoro.appconst.APP_CONST;

class TripDetailsHandler extends Handler {
	final TripDetailsActivity activity;
	/**
	 * Once set, these flags stay set for the handler's lifetime, so any later message 1 or 2 fills
	 * the views again.
	 */
	private boolean trackLoaded = false;
	private boolean infoLoaded = false;
	
	TripDetailsHandler(TripDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle;
		switch (msg.what) {
		case 0:
			if (activity.isFinishing()) {
				return;
			}
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			
			bundle = msg.getData();
			if (bundle != null) {
				activity.handleResponseError(
						bundle.getString("ResponseCode"), 
						bundle.getString("ResultCode"));
			} else {
				new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false).show();
			}
			activity.shareButton.setVisibility(View.INVISIBLE);
			break;
			
		case 1:
			trackLoaded = true;
			if (infoLoaded && !activity.isFinishing()) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.populateTripViews();
			}
			break;
			
		case 2:
			infoLoaded = true;
			// Unlike message 1, this path also needs trackStatistics to be non-null. When the info
			// arrives second but statistics are not ready, the views are not filled here.
			if (trackLoaded
					&& activity.trackStatistics != null
					&& !activity.isFinishing()) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.populateTripViews();
			}
			break;
		}
	}
	
}
