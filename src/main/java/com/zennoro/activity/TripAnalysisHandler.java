/*
 * Handles track-loading results for TripAnalysisActivity. Message 0 reports a failure from the
 * ResponseCode and ResultCode bundle entries; message 1 sets up the map fragment. Both first
 * dismiss the loading dialog, and both do nothing once the activity is finishing, so a closing
 * screen gets no dialogs.
 */
package com.zennoro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zennoro.appconst.APP_CONST;

class TripAnalysisHandler extends Handler {
	final TripAnalysisActivity activity;
	
	TripAnalysisHandler(TripAnalysisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle;
		switch (msg.what) {
		case 0:
			// failure
			if (activity.isFinishing()) {
				return;
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			
			bundle = msg.getData();
			if (bundle != null) {
				activity.showError(bundle.getString("ResponseCode"), 
						bundle.getString("ResultCode"));
			} else {
				new MessageDialog(activity, APP_CONST.NETWORK_FAILURE, false).show();
			}
			break;
			
		case 1:
			if (activity.isFinishing()) {
				return;
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			activity.initMapInFragment();
			break;
		}
	}
	
}
