/*
 * On click, toggles the sliding menu of the AchievementFragment's host activity; does nothing if
 * the fragment is detached or hosted elsewhere.
 */
package com.zennoro.activity;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
    final AchievementFragment fragment;

    MenuToggleListener(AchievementFragment achievementFragment) {
        fragment = achievementFragment;
    }

    public void onClick(View view) {
	    	if (fragment.getActivity() instanceof MainFrameActivity) {
	    		((MainFrameActivity)fragment.getActivity()).toggle();
	    	}
    }
}
