/*
 * Handles taps on rows of the swipeable list inside FriendsListView. It shows a loading dialog,
 * reads the tapped friend's id, avatar, nickname and account, and asks the server whether a friend
 * relation exists. SwipeFriendRelationCallback opens the profile or explains a refusal, and
 * LoginErrorCallback receives failures.
 */
package com.zennoro.activity;

import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;

class FriendsSwipeItemListener extends com.zennoro.widget.EmptyPlaybackListener {

    final FriendsListView view;

    FriendsSwipeItemListener(FriendsListView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        LoadingDialog dialog = new LoadingDialog(view.context);
        dialog.show();
        // Positions are offset by one against friends, so position 1 reads friends index 0.
        final int id = view.friends.get(position - 1).getId();
        final String Url = view.friends.get(position - 1).getAvatarUrl();
        final String NickName = view.friends.get(position - 1).getNickName();
        final String Account = view.friends.get(position - 1).getAccount();

        ApiRequest request = new ApiRequest(view.context, "/sensteerappserver/friend/is_friend_relation");
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("id", Integer.toString(id));
        new AsyncRequester<Boolean>().fetchObjectWithError(request, Boolean.class,
                new SwipeFriendRelationCallback(this, dialog, Url, id, Account, NickName),
                new LoginErrorCallback(this, dialog));

        super.onItemClick(position);
    }

    @Override
    public void onDismiss(int[] positions) {
    }

}
