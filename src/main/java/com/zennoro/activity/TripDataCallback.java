/*
 * Handles the reply before sharing a trip screenshot while the activity is not finishing: a
 * response of exactly 1 calls shareScreenshot with the content frame and stored position, anything
 * else, null included, shows the network-failure dialog, and the progress dialog closes
 * afterwards.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ObjectCallback;

class TripDataCallback implements ObjectCallback<Integer> {
	private final int position;
	final TripDetailsActivity activity;

	TripDataCallback(TripDetailsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onResult(Integer response) {
		if (!this.activity.isFinishing()) {
			if ((response != null) && (response.intValue() == 1)) {
				this.activity.shareScreenshot(this.activity.contentFrame, this.position);
			} else {
				MessageDialog dialog = new MessageDialog(this.activity, APP_CONST.NETWORK_FAILURE, false);
				dialog.show();
			}

			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();
		}
	}
}
