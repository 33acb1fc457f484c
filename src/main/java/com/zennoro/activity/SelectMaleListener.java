/*
 * Marks male as chosen: shows the man check, hides the woman check, and sets sexValue to 0 for the
 * later save.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * 选择男性监听器。
 */
class SelectMaleListener implements View.OnClickListener {
    final UpdateSexActivity activity;

    SelectMaleListener(UpdateSexActivity updateSexActivity) {
        this.activity = updateSexActivity;
    }

    @Override
	public void onClick(View v) {
		activity.manCheck.setVisibility(View.VISIBLE);
		activity.womanCheck.setVisibility(View.INVISIBLE);
		activity.sexValue = 0;
	}

}
