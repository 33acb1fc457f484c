/*
 * Click handler that dismisses ChallengeSettingActivity's friendsDialog and does nothing more.
 */
package com.zennoro.activity;

import android.view.View;

class AddFriendClickListener implements View.OnClickListener {

    final ChallengeSettingActivity activity;

    AddFriendClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.friendsDialog.dismiss();
	}

}
