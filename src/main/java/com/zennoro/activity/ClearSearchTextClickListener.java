/*
 * Empties the search box of UpdateCarSettingSearchActivity on tap, calling setText only when
 * something is typed so an empty box is left untouched.
 */
package com.zennoro.activity;

import android.view.View;

class ClearSearchTextClickListener implements View.OnClickListener {
	ClearSearchTextClickListener(UpdateCarSettingSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!this.activity.searchEdit.getText().toString().equals("")) {
			this.activity.searchEdit.setText("");
		}
	}

	final UpdateCarSettingSearchActivity activity;
}
