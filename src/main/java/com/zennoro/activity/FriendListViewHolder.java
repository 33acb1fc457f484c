package com.zennoro.activity;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row view cache for SwipeFriendAdapter. A field is null when the layout lacks that view.
 */
class FriendListViewHolder {
	ImageView avatar;
	TextView nickName;
	ImageButton deleteButton;
	Button addButton;
	TextView requestedView;
	RelativeLayout additionLayout;
	final SwipeFriendAdapter adapter;
	
	FriendListViewHolder(SwipeFriendAdapter adapter){
		this.adapter = adapter;
	}
}
