/*
 * Click handler that asks the application singleton to finish FriendsListActivity, closing the
 * friends list screen whichever view was clicked.
 */
package com.zennoro.activity;

import android.view.View;

class AddFriendsButtonListener implements View.OnClickListener {

    final FriendsListActivity activity;

    AddFriendsButtonListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v) {
        ZennoroApplication.getInstance().finishActivity(FriendsListActivity.class);
    }

}
