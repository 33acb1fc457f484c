package com.zennoro.activity;

import android.view.View;

class AddFriendClickListener3 implements View.OnClickListener {
	final SwipeFriendAdapter adapter;
	private final int position;
	
	AddFriendClickListener3(SwipeFriendAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// Blocks inviting oneself. The Integer id is compared with the session user id parsed as a
		// number.
		if (adapter.friends.get(position).getId().equals(Integer.valueOf(SessionManager.getInstance().getUserId()))) {
			new MessageDialog(adapter.context, "不能添加自己为好友", false).show();
			return;
		}
		adapter.inviteFriend(adapter.friends.get(position));
	}
}
