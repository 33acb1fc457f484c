/*
 * Failure callback for the ChallengedDetail load. It hides loadingDialog when present and passes
 * the error pair to showLoadError.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class DetailErrorCallback implements ParamCallback {

    final ChallengedDetail activity;

    DetailErrorCallback(ChallengedDetail activity) {
        this.activity = activity;
    }

	@Override
	public void onPair(String varible, String value) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.showLoadError(varible,value);
	}
}
