/*
 * Opens the home page of a tapped search result. It does this only when the result is already a
 * friend; taps on any other row do nothing.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class FriendItemClickListener2 implements AdapterView.OnItemClickListener
{
    final SearchFriendsActivity activity;

    FriendItemClickListener2(SearchFriendsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The position indexes activity.searchResults directly, so that list must match the rows the
     * list view shows, in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        //跳到好友首页
        if(activity.searchResults.get(position).isFriend())
        {
            // The extras give the home page the friend's id as a string, plus the account,
            // nickname and avatar URL. bChangeHead is set to false.
            Intent intent = new Intent(activity, PersonalHomeActivity.class);
            intent.putExtra("bChangeHead", false);
            intent.putExtra("friendId", Integer.toString(activity.searchResults.get(position).getId()));
            intent.putExtra("account", activity.searchResults.get(position).getAccount());
            intent.putExtra("nickName", activity.searchResults.get(position).getNickName());
            intent.putExtra("imageurl", activity.searchResults.get(position).getAvatarUrl());
            activity.startActivity(intent);
        }
    }
}
