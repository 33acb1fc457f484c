/*
 * Forwards each click on the view it is attached to into ChallengeSettingActivity.loadFriends,
 * through a final activity reference.
 */
package com.zennoro.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    
    final ChallengeSettingActivity activity;
    
    ActionClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loadFriends();
    }
}
