/*
 * Empties the search field of CarSettingStepActivity1 on click.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * Click listener for clear text button
 */
class ClearTextListener implements View.OnClickListener {
    
    final CarSettingStepActivity1 activity;
    
    ClearTextListener(CarSettingStepActivity1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Skips setText when the field is already empty, so text watchers are not notified of a
        // no-op change.
        if (!activity.searchEdit.getText().toString().equals("")) {
            activity.searchEdit.setText("");
        }
    }
}
