/*
 * Closes UpdateCarSettingSearchActivity through ZennoroApplication without setting a result,
 * exactly like SearchBackClickListener.
 */
package com.zennoro.activity;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    SearchCloseClickListener(UpdateCarSettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ZennoroApplication.getInstance().finishActivity(UpdateCarSettingSearchActivity.class);
    }

    final UpdateCarSettingSearchActivity activity;
}
