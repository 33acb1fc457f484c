/*
 * Forwards every change of the checked radio button in the tab group to
 * FriendsFragment.tabSelected, passing the newly checked id.
 */
package com.zennoro.activity;

import android.widget.RadioGroup;

class FriendsTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final FriendsFragment fragment;

    FriendsTabCheckListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.tabSelected(checkedId);
    }
}
