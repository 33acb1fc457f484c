/*
 * Focus counterpart of ShowPickerClickListener: it calls showTypeDialog when the view gains focus
 * and ignores focus loss.
 */
package com.zennoro.activity;

import android.view.View;

class ShowPickerFocusListener implements View.OnFocusChangeListener {
    
    final ChallengeSettingActivity activity;
    
    ShowPickerFocusListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showTypeDialog();
        }
    }
}
