/*
 * Toggles one friend's checked state when its row checkbox is clicked, then refreshes the
 * activity's selected count.
 */
package com.zennoro.activity;

import android.view.View;

class FriendCheckClickListener implements View.OnClickListener {
	final FriendSelectAdapter adapter;
	private final int position;
	
	FriendCheckClickListener(FriendSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when FriendSelectAdapter binds the row, so each rebind creates a
		// new listener.
		adapter.getCheckedMap().put(position,
				!adapter.getCheckedMap().get(position));
		// This cast requires that the adapter was built with a ChallengeSelectFriendsActivity as
		// its context.
		ChallengeSelectFriendsActivity cfa = (ChallengeSelectFriendsActivity) adapter.context;
		cfa.updateSelectedCount();
	}
}
