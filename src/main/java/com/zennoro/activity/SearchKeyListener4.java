/*
 * Runs a new search when Enter is pressed in the search screen's box: empty trimmed text shows the
 * empty-search dialog, otherwise the loading dialog opens, the keyboard closes and loadLineModels
 * starts with the text.
 */
package com.zennoro.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.StringUtils;

class SearchKeyListener4 implements View.OnKeyListener {
    SearchKeyListener4(UpdateCarSettingSearchActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 0 and key 66 are KeyEvent.ACTION_DOWN and KEYCODE_ENTER, so a single Enter press
        // triggers one search, not two.
        if ((event.getAction() == 0) && (keyCode == 66)) {
            String vehicleType = this.activity.searchEdit.getText().toString().trim();
            if (StringUtils.isEmpty(vehicleType)) {
                MessageDialog dialog = new MessageDialog(this.activity, APP_CONST.SEARCH_CAR_TYPE_EMPTY, false);
                dialog.show();
            } else {
                // loadingDialog must already exist here, and it is shown before the request so it
                // covers the whole search.
                this.activity.loadingDialog.show();
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
                imm.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
                this.activity.loadLineModels(vehicleType);
            }
        }
        return false;
    }

    final UpdateCarSettingSearchActivity activity;
}
