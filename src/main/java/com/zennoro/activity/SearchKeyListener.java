/*
 * Key handler for the search box that starts a vehicle line model search when Enter is pressed.
 * Blank input gets a warning notice. Otherwise the progress dialog opens, the keyboard closes and
 * loadLineModels runs with the trimmed text.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.StringUtils;

class SearchKeyListener implements View.OnKeyListener {

	final CarSettingSearchActivity activity;
	SearchKeyListener(CarSettingSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 66 is KeyEvent.KEYCODE_ENTER. Checking for ACTION_DOWN only keeps the key's up event
		// from starting a second search.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 66) {
			String searchKey = activity.searchEdit.getText().toString().trim();
			if (StringUtils.isEmpty(searchKey)) {
				new MessageDialog(activity, APP_CONST.SEARCH_CAR_TYPE_EMPTY, false).show();
			} else {
				activity.progressDialog.show();
				InputMethodManager inputmgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmgr.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
				activity.loadLineModels(searchKey);
			}
		}
		// Returning false leaves the key to the EditText's default handling as well.
		return false;
	}
}
