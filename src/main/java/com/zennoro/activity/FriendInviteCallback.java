/*
 * Receives the server state for a friend invitation sent from SearchFriendsAdapter. A state of "1"
 * marks the row's SearchFriendsResult as invited and refreshes the list. Null or any other state
 * shows the network-failure dialog.
 */
package com.zennoro.activity;

import android.app.Activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ObjectCallback;

class FriendInviteCallback implements ObjectCallback<String> {
    private final LoadingDialog dialog;
    final SearchFriendsAdapter owner;
    private final SearchFriendsResult result;
    FriendInviteCallback(SearchFriendsAdapter owner, LoadingDialog dialog, SearchFriendsResult result) {
        this.owner = owner;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
	public void onResult(String state) {
        // Returns before dismissing the dialog when the context is null or finishing. The cast
        // requires owner.context to be an Activity.
        if (null == owner.context || ((Activity)owner.context).isFinishing()) return;
        if (null!=dialog) dialog.dismiss();
        if (null == state) {
            new MessageDialog(owner.context, APP_CONST.NETWORK_FAILURE, false).show();
        } else if (state.trim().equals("1")) {//success
            result.setInvited(true);
            owner.notifyDataSetChanged();
        } else {//fail
            new MessageDialog(owner.context, APP_CONST.NETWORK_FAILURE, false).show();
        }
	}	
}
