package com.zennoro.activity;

import android.view.View;

class IndexDeleteClickListener implements View.OnClickListener {
	final FriendIndexAdapter adapter;
	private final int position;
	
	IndexDeleteClickListener(FriendIndexAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// Marks the list as deleting before the request. A failed reply or the final row removal
		// clears the flag.
		adapter.listView.setDeleting(true);
		adapter.deleteFriend(position);

	}
}
