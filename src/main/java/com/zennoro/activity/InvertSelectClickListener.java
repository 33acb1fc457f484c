/*
 * Flips every friend's checked state, then updates the count label by deriving the new count from
 * the previous one instead of recounting.
 */
package com.zennoro.activity;

import android.text.Html;
import android.view.View;

import com.zennoro.R;

class InvertSelectClickListener implements View.OnClickListener {

	final ChallengeSelectFriendsActivity activity;

	InvertSelectClickListener(ChallengeSelectFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.friends.size(); i++) {
			activity.friendsAdapter.getCheckedMap().put(
					i,
					!activity.friendsAdapter.getCheckedMap().get(i));
		}

		// Relies on selectedCount matching the map before the flip. With 10 friends and 3
		// selected, it becomes 7.
		activity.selectedCount = activity.friends.size()
				- activity.selectedCount;
		String numberTextRaw = activity
				.getString(R.string.challege_friendsnum_htmltext);
		activity.selectedCountText.setText(Html.fromHtml(String.format(
				numberTextRaw, activity.selectedCount)));

		// Redraws rows so the checkboxes show the flipped map.
		activity.friendsAdapter.notifyDataSetChanged();
	}
}
