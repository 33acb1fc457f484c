/*
 * Marks every friend checked, sets selectedCount to the friend count, and shows that count in the
 * label.
 */
package com.zennoro.activity;

import android.text.Html;
import android.view.View;

import com.zennoro.R;

class SelectAllClickListener implements View.OnClickListener {

	final ChallengeSelectFriendsActivity activity;

	SelectAllClickListener(ChallengeSelectFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.friends.size(); i++) {
			activity.friendsAdapter.getCheckedMap().put(i, true);
		}

		activity.selectedCount = activity.friends.size();
		// The resource is a format pattern that takes the count and is then rendered as HTML.
		String numberTextRaw = activity.getString(R.string.challege_friendsnum_htmltext);
		activity.selectedCountText.setText(Html.fromHtml(String.format(
				numberTextRaw, activity.selectedCount)));

		// Redraws visible rows so their checkboxes pick up the updated map.
		activity.friendsAdapter.notifyDataSetChanged();
	}
}
