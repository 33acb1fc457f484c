/*
 * When clicked, closes the sex-setting screen through the application's finishActivity. Unlike a
 * save, it sets no result and no preference.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * 性别set页面监听器。
 */
class ExitSexActivityListener implements View.OnClickListener {
    final UpdateSexActivity activity;

    ExitSexActivityListener(UpdateSexActivity updateSexActivity) {
        this.activity = updateSexActivity;
    }

    @Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(
				UpdateSexActivity.class);
	}

}
