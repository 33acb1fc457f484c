/*
 * Focus counterpart of ClearAndShowClickListener: when the view gains focus, it nulls startDate
 * and endDate and opens the start-date picker.
 */
package com.zennoro.activity;

import android.view.View;

class ClearAndShowFocusListener implements View.OnFocusChangeListener {
    
    final ChallengeSettingActivity activity;
    
    ClearAndShowFocusListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing.
        if (hasFocus) {
            activity.startDate = null;
            activity.endDate = null;
            activity.showStartDatePicker(v);
        }
    }
}
