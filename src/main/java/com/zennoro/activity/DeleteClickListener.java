/*
 * Handles the row delete button: marks the swipe list as deleting, then asks the adapter to delete
 * the row at the position captured when the row was bound.
 */
package com.zennoro.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	private final int position;
	
	DeleteClickListener(MessageListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		adapter.listView.setDeleting(true);
		adapter.deleteItem(position);
	}
	
}
