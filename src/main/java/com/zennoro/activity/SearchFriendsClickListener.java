/*
 * Opens SearchFriendsActivity with the activity's friendList packed into a Bundle as "friendlist".
 * The cast to Serializable requires the list object to implement it, or a ClassCastException
 * occurs on click.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class SearchFriendsClickListener implements View.OnClickListener {
    final AddFriendsActivity activity;

    SearchFriendsClickListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchFriendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendlist", (Serializable) activity.friendList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
