/*
 * Checks the friend selection and hands it back to the calling screen. It reads the selected ids
 * from ChallengeSelectFriendsActivity and rejects fewer than 1 or more than 99 with a
 * MessageDialog.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ConfirmFriendsClickListener implements View.OnClickListener {

	final ChallengeSelectFriendsActivity activity;

	ConfirmFriendsClickListener(ChallengeSelectFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		List<Integer> fids = activity.getSelectedFriendIds();
		if (fids.size() < 1) {
			MessageDialog dialog = new MessageDialog(activity, "至少选择1位好友参战", false);
			dialog.show();
		} else if (fids.size() > 99) {
			MessageDialog dialog = new MessageDialog(activity, "最多选择99位好友参战", false);
			dialog.show();
		} else {
			Intent data = new Intent();
			data.putIntegerArrayListExtra("selectfriends",
					(ArrayList<Integer>) fids);
			// The id list travels under extra key "selectfriends" with result code 100. For
			// example, 3 ids pass both bounds and the screen closes.
			activity.setResult(100, data);
			ZennoroApplication.getInstance().finishActivity(
					ChallengeSelectFriendsActivity.class);
		}
	}
}
