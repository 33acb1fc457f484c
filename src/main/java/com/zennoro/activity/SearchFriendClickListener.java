/*
 * Handles the add-friend click for a search result row. It rejects a result whose id equals the
 * session's user id and shows a message. Any other result at the captured position goes to
 * SearchFriendsAdapter.inviteFriend.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.bean.SearchFriendsResult;

class SearchFriendClickListener implements View.OnClickListener {
	final SearchFriendsAdapter host;
	private final int position;
	
	SearchFriendClickListener(SearchFriendsAdapter host, int position) {
		this.host = host;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (host.results.get(position).getId().equals(Integer.valueOf(SessionManager.getInstance().getUserId()))) {
			MessageDialog dialog = new MessageDialog(host.context, "不能添加自己为好友", false);
			dialog.show();
		} else {
			// add friend
			host.inviteFriend(host.results.get(position));
		}
	}
	
}
