/*
 * Opens AddFriendsActivity and passes the fragment's current friend list along under the extra key
 * "friendlist".
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class AddFriendsClickListener implements View.OnClickListener {

    final FriendsFragment fragment;

    AddFriendsClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent int_addfriends = new Intent(fragment.getActivity(), AddFriendsActivity.class);
        Bundle bundle_add = new Bundle();
        // The cast needs the list from getFriendsList to be Serializable at runtime;
        // FriendsListView creates it as an ArrayList, and a list of another type would throw
        // ClassCastException here.
        bundle_add.putSerializable("friendlist", (Serializable) fragment.friendlistView.getFriendsList());
        int_addfriends.putExtras(bundle_add);
        fragment.startActivity(int_addfriends);
    }
}
