/*
 * Click handler that starts AddFriendsActivity from ChallengeSettingActivity and then dismisses
 * friendsDialog, so the new screen is requested before the dialog closes.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class CancelFriendClickListener implements android.view.View.OnClickListener {

    final ChallengeSettingActivity activity;

    CancelFriendClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddFriendsActivity.class);
		activity.startActivity(intent);
		activity.friendsDialog.dismiss();
	}

}
