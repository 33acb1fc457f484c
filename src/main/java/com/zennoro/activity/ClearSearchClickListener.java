/*
 * Click handler that empties the search box, calling setText only when the box holds text so an
 * empty box sees no extra change.
 */
package com.zennoro.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final CarSettingSearchActivity activity;
	ClearSearchClickListener(CarSettingSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.searchEdit.getText().toString().equals("")) {
			activity.searchEdit.setText("");
		}
	}
}
