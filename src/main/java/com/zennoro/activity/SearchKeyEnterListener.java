/*
 * Reacts to Enter in the step-one search box: a blank trimmed query shows the empty-search dialog,
 * and any other query opens UpdateCarSettingSearchActivity with request code 1001 and the query
 * under "searchKey".
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.StringUtils;

class SearchKeyEnterListener implements View.OnKeyListener {
    SearchKeyEnterListener(UpdateCarSettingStepOneActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN and key 66 is KEYCODE_ENTER, so only the press, not the
        // release, starts a search.
        if ((event.getAction() == 0) && (keyCode == 66)) {
            String key = this.activity.searchEdit.getText().toString().trim();
            if (StringUtils.isEmpty(key)) {
                MessageDialog dialog = new MessageDialog(this.activity, APP_CONST.SEARCH_CAR_TYPE_EMPTY, false);
                dialog.show();
            } else {
                Intent intent = new Intent();
                if (!StringUtils.isEmpty(key)) {
                    intent.putExtra("searchKey", key);
                }
                intent.setClass(this.activity, UpdateCarSettingSearchActivity.class);
                this.activity.startActivityForResult(intent, 1001);
            }
        }
        // Returning false leaves the key to the view's default handling as well.
        return false;
    }

    final UpdateCarSettingStepOneActivity activity;
}
