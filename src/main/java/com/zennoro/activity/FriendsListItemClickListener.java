/*
 * Handles taps on a row of FriendsListActivity's friend list. A tap on one's own entry opens
 * PersonalHomeActivity at once; it is detected by comparing the row id, as a string, with the
 * session user id. Any other row shows a loading dialog and asks the server whether a friend
 * relation exists. FriendRelationCallback or FriendRelationErrorCallback then handles the outcome,
 * and both dismiss that dialog.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.widget.EmptyPlaybackListener;

class FriendsListItemClickListener extends EmptyPlaybackListener {

    final FriendsListActivity activity;

    FriendsListItemClickListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Here position indexes activity.friends directly, while FriendsSwipeItemListener
        // subtracts one from its position.
        final int id = activity.friends.get(position).getId();
        final String Url = activity.friends.get(position).getAvatarUrl();
        final String NickName = activity.friends.get(position).getNickName();
        final String Account = activity.friends.get(position).getAccount();
        if (Integer.toString(id).equals(SessionManager.getInstance().getUserId())) {
            Intent int_personal = new Intent(activity, PersonalHomeActivity.class);
            int_personal.putExtra("bChangeHead", false);
            int_personal.putExtra("imageurl", Url);
            int_personal.putExtra("friendId", Integer.toString(id));
            int_personal.putExtra("account", Account);
            int_personal.putExtra("nickName", NickName);
            activity.startActivity(int_personal);
        } else {

            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.show();

            String token = SessionManager.getInstance().getToken();
            ApiRequest request = new ApiRequest(activity, "/sensteerappserver/friend/is_friend_relation");
            request.addParam("token", token);
            request.addParam("id", Integer.toString(id));
            // The request is asynchronous, so the base listener's click handling below runs before
            // any reply arrives.
            new AsyncRequester<Boolean>().fetchObjectWithError(request, Boolean.class,
                    new FriendRelationCallback(this, dialog, Url, id, Account, NickName),
                    new FriendRelationErrorCallback(this, dialog));

            super.onItemClick(position);
        }

    }

    @Override
    public void onDismiss(int[] positions) {
    }

}
