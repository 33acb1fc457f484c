/*
 * Handles a failed request on TripDetailsActivity while it is not finishing: the progress dialog
 * closes, an error message of exactly "104" gets its own fixed text, and every other failure, null
 * message included, shows the generic network-failure dialog.
 */
package com.zennoro.activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.net.ParamCallback;

class TripDataErrorCallback implements ParamCallback {
	TripDataErrorCallback(TripDetailsActivity activity) {
		this.activity = activity;
	}

	public void onPair(String code, String message) {
		if (!this.activity.isFinishing()) {
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();

			if ((message != null) && (message.equals("104")))
   {
     MessageDialog dialog = new MessageDialog(this.activity, "该用户已经在其它手机登录", false);
     dialog.show();
			} else {
				MessageDialog dialog = new MessageDialog(this.activity, APP_CONST.NETWORK_FAILURE, false);
				dialog.show();
			}
		}
	}

	final TripDetailsActivity activity;
}
