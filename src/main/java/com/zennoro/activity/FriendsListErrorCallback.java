/*
 * On a failed friend-list request, this lets FriendsListActivity report the code and content. It
 * then dismisses any loading dialog and shows the no-friends layout in place of the list, whatever
 * was displayed before.
 */
package com.zennoro.activity;

import android.view.View;

class FriendsListErrorCallback implements com.zennoro.net.ParamCallback {

    final FriendsListActivity activity;

    FriendsListErrorCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPair(String code, String content) {
        activity.showError(code, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.friendListLayout.setVisibility(View.GONE);
        activity.noFriendLayout.setVisibility(View.VISIBLE);
    }

}
