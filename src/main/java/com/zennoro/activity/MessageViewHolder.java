/*
 * Caches one message row's avatar, name, message, time, unread-count and delete views, so getView
 * needs no repeated findViewById lookups.
 */
package com.zennoro.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	ImageView avatarView;

	TextView nameView;

	TextView msgView;

	TextView timeView;

	TextView newNumView;

	ImageButton deleteButton;
	
	final MessageListAdapter adapter;
	
	MessageViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
