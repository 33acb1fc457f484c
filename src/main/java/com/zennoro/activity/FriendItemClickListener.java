/*
 * Toggles a friend's checked state when its list row is tapped, then syncs that row's checkbox and
 * the selected count.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final ChallengeSelectFriendsActivity activity;

	FriendItemClickListener(ChallengeSelectFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.friendsAdapter.getCheckedMap().put(
				position,
				!activity.friendsAdapter.getCheckedMap().get(position));

		// The row tag is the FriendViewHolder set in FriendSelectAdapter.getView, so only this
		// checkbox is updated, without a full list refresh.
		FriendViewHolder holder = (FriendViewHolder) view.getTag();
		holder.checkBox.setChecked(activity.friendsAdapter.getCheckedMap().get(
				position));

		activity.updateSelectedCount();
	}
}
