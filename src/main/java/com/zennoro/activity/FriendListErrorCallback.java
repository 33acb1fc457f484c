/*
 * Failure callback for the friend-list request. It shows the error through showErrorIfAlive first,
 * then dismisses loadingDialog when one exists.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class FriendListErrorCallback implements ParamCallback {

    final ChallengeSettingActivity activity;

    FriendListErrorCallback(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onPair(String varible, String value) {
		activity.showErrorIfAlive(varible,value);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
