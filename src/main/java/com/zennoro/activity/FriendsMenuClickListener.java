/*
 * Calls toggle on the hosting MainFrameActivity when clicked; if the fragment is attached to
 * another activity, or to none, the click does nothing.
 */
package com.zennoro.activity;

import android.view.View;

class FriendsMenuClickListener implements View.OnClickListener {

    final FriendsFragment fragment;

    FriendsMenuClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof MainFrameActivity) {
            ((MainFrameActivity) fragment.getActivity()).toggle();
        }
    }
}
