package com.zennoro.activity;

import android.view.View;

class DeleteFriendClickListener implements View.OnClickListener {
	final SwipeFriendAdapter adapter;
	private final int position;
	
	DeleteFriendClickListener(SwipeFriendAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		// Marks the list as deleting before the request. A failed reply or the final row removal
		// clears the flag.
		adapter.listView.setDeleting(true);
		adapter.deleteFriend(position);
	}
}
