/*
 * Handles a tap on a row's add button in the nearby-friends list. It sends an invite for that
 * row's person, unless the row is the signed-in user.
 */
package com.zennoro.activity;

import android.view.View;


class AddFriendClickListener2 implements View.OnClickListener
{
    private final int position;

    final FriendsListAdapter adapter;

    AddFriendClickListener2(FriendsListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position is fixed when the adapter binds the row. getView sets a new listener each time
     * a row is reused, so a recycled button always targets the row it now shows.
     */
    @Override
    public void onClick(View arg0)
    {
        // The row's id is compared as an Integer with the session's user id. When they match, a
        // message dialog is shown and no request is sent.
        if (adapter.friends.get(position).getId().equals(Integer.valueOf(SessionManager.getInstance().getUserId()))){
            new MessageDialog(adapter.context, "不能添加自己为好友",false).show();
        }else{
            adapter.inviteFriend(adapter.friends.get(position));
        }
    }
}
