/*
 * Calls ChallengeSettingActivity.showTypeDialog each time the attached view is clicked, opening
 * the activity's type dialog.
 */
package com.zennoro.activity;

import android.view.View;

class ShowPickerClickListener implements View.OnClickListener {
    
    final ChallengeSettingActivity activity;
    
    ShowPickerClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showTypeDialog();
    }
}
