/*
 * Copies a number picked on ChallengeSettingActivity into its distance field and refreshes the
 * submit button.
 */
package com.zennoro.activity;

import com.zennoro.widget.NumberPickListener;

class ChallengeNumberPickListener implements NumberPickListener {
    
    final ChallengeSettingActivity activity;
    
    ChallengeNumberPickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNumberPicked(int value) {
        // A value of 0 or below clears distanceValue to null and empties the field. A value of 5
        // sets "5" and shows "5" followed by distanceUnit.
        if (value > 0) {
            activity.distanceValue = Integer.toString(value);
            activity.distanceEdit.setText(activity.distanceValue + activity.distanceUnit);
            activity.updateSubmitButton();
        } else {
            activity.distanceValue = null;
            activity.distanceEdit.setText("");
            activity.updateSubmitButton();
        }
    }
}
