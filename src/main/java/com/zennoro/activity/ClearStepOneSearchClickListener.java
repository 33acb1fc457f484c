/*
 * Empties the search box of UpdateCarSettingStepOneActivity on tap, replacing the text only when
 * something is actually typed.
 */
package com.zennoro.activity;

import android.view.View;

class ClearStepOneSearchClickListener implements View.OnClickListener {
	ClearStepOneSearchClickListener(UpdateCarSettingStepOneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!this.activity.searchEdit.getText().toString().equals("")) {
			this.activity.searchEdit.setText("");
		}
	}

	final UpdateCarSettingStepOneActivity activity;
}
