/*
 * Caches the avatar, title, subtitle and action button views of one friend row for
 * FriendIndexAdapter.
 */
package com.zennoro.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import com.zennoro.widget.CircularImage;

class FriendViewHolder2 {
	CircularImage avatarView;
	TextView titleView;
	TextView subtitleView;
	ImageButton actionButton;
	final FriendIndexAdapter host;
	
	FriendViewHolder2(FriendIndexAdapter host) {
		this.host = host;
	}
	
}
