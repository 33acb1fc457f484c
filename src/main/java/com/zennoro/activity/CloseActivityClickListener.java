/*
 * Closes CarSettingStepActivity2 on click by having the ZennoroApplication singleton finish
 * activities of that class.
 */
package com.zennoro.activity;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    
    final CarSettingStepActivity2 activity;
    
    CloseActivityClickListener(CarSettingStepActivity2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        ZennoroApplication.getInstance().finishActivity(CarSettingStepActivity2.class);
    }
}
