/*
 * Focus handler that calls ChallengeSettingActivity.loadFriends each time the attached field gains
 * focus; losing focus is ignored.
 */
package com.zennoro.activity;

import android.view.View;

class FriendsFocusListener implements View.OnFocusChangeListener{

    final ChallengeSettingActivity activity;

    FriendsFocusListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.loadFriends();
		}
	}
	}
