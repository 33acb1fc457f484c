/*
 * Caches the name, avatar and checkbox views of one friend row, so FriendSelectAdapter can rebind
 * recycled rows without findViewById.
 */
package com.zennoro.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
	TextView nameText;
	ImageView avatarView;
	CheckBox checkBox;
	
	final FriendSelectAdapter adapter;
	public FriendViewHolder(FriendSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
