/*
 * On click, wipes both chosen dates on ChallengeSettingActivity and reopens the start-date picker,
 * so date picking restarts from the start date.
 */
package com.zennoro.activity;

import android.view.View;

class ClearAndShowClickListener implements View.OnClickListener {
    
    final ChallengeSettingActivity activity;
    
    ClearAndShowClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.startDate = null;
        activity.endDate = null;
        activity.showStartDatePicker(v);
    }
}
