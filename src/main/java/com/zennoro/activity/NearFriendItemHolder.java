package com.zennoro.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for a nearby-friend list item. Whoever inflates the row fills in the view fields.
 */
class NearFriendItemHolder {
	TextView nickNameView;
	TextView statusView;
	ImageView avatarView;
	Button addButton;
	final FriendsListAdapter host;
	
	NearFriendItemHolder(FriendsListAdapter host){
		this.host = host;
	}
}
