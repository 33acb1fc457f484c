/*
 * Closes the friend selection screen on click by asking the ZennoroApplication singleton to finish
 * ChallengeSelectFriendsActivity. No activity result is set here.
 */
package com.zennoro.activity;

import android.view.View;

class CloseSelectFriendsListener implements View.OnClickListener {

	final ChallengeSelectFriendsActivity activity;

	CloseSelectFriendsListener(ChallengeSelectFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(
				ChallengeSelectFriendsActivity.class);
	}
}
