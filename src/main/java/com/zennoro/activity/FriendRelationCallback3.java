package com.zennoro.activity;

import android.view.View;

import com.zennoro.net.ObjectCallback;

/**
 * Handles the is_friend_relation reply for one row. "true" stores 1 (friend); any other reply
 * stores 0.
 */
class FriendRelationCallback3 implements ObjectCallback<String> {
	final SwipeFriendAdapter adapter;
	private final FriendListViewHolder holder;
	private final int position;
	
	FriendRelationCallback3(SwipeFriendAdapter adapter,FriendListViewHolder holder,int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public void onResult(String result) {
		// result may be null; a null reply is treated as not a friend.
		if ("true".equals(result)) {// 已经是好友
			holder.addButton.setVisibility(View.INVISIBLE);
			adapter.requestStates.set(position, 1);
		} else {
			holder.addButton.setVisibility(View.VISIBLE);
			adapter.requestStates.set(position, 0);
		}
	}
}
