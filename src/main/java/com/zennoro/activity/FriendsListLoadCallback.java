/*
 * Delivers a loaded friend list to FriendsListView. Unless the host activity is gone or finishing,
 * it dismisses the loading dialog, hands the result over, then stops the pull-to-refresh indicator
 * and stamps its time.
 */
package com.zennoro.activity;

import com.zennoro.bean.FriendInfo;

import java.util.List;

class FriendsListLoadCallback implements com.zennoro.net.ListCallback<FriendInfo> {

    final FriendsListView view;

    FriendsListLoadCallback(FriendsListView view) {
        this.view = view;
    }

    @Override
    public void onResult(List<FriendInfo> result) {

        if (view.isContextFinishing()) {
            return;
        }
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        view.onFriendsLoaded(result);
        view.finishRefresh();
    }
}
