/*
 * Closes UpdateCarSettingSearchActivity through the application's finishActivity helper without
 * calling setResult, so the caller receives no "cartype" extra.
 */
package com.zennoro.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    SearchBackClickListener(UpdateCarSettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ZennoroApplication.getInstance().finishActivity(UpdateCarSettingSearchActivity.class);
    }

    final UpdateCarSettingSearchActivity activity;
}
