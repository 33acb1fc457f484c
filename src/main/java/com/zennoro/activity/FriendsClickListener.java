/*
 * Opens FriendsListActivity for the shown user, passing the activity's friendId as the "userid"
 * extra and nickName as "nickname".
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class FriendsClickListener implements View.OnClickListener {
	final PersonalHomeActivity activity;

	FriendsClickListener(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();

		it.putExtra("userid", activity.friendId);
		it.putExtra("nickname", activity.nickName);
		it.setClass(activity, FriendsListActivity.class);
		activity.startActivity(it);

	}
}
