/*
 * Marks female as chosen: shows the woman check, hides the man check, and sets sexValue to 1,
 * which SaveSexListener later submits.
 */
package com.zennoro.activity;

import android.view.View;

/**
 * 选择女性监听器。
 */
class SelectFemaleListener implements View.OnClickListener {
    final UpdateSexActivity activity;

    SelectFemaleListener(UpdateSexActivity updateSexActivity) {
        this.activity = updateSexActivity;
    }

    @Override
	public void onClick(View v) {
		activity.manCheck.setVisibility(View.INVISIBLE);
		activity.womanCheck.setVisibility(View.VISIBLE);
		activity.sexValue = 1;
	}

}
