/*
 * Receives the friend list for FriendsListActivity. A non-empty result is shown using the
 * activity's isOwnList flag. A null or empty result swaps the list layout for the no-friends
 * layout. The loading dialog is dismissed on both paths.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.bean.FriendInfo;

import java.util.List;

class FriendsListCallback implements com.zennoro.net.ListCallback<FriendInfo> {

    final FriendsListActivity activity;

    FriendsListCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<FriendInfo> result) {
        if (result != null && result.size() > 0) {
            activity.showFriends(result, activity.isOwnList);
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } else {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.friendListLayout.setVisibility(View.GONE);
            activity.noFriendLayout.setVisibility(View.VISIBLE);
        }
    }


}
