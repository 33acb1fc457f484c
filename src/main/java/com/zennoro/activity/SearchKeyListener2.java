/*
 * Handles the Enter key in the search field of CarSettingStepActivity1. Blank trimmed text shows a
 * MessageDialog with APP_CONST.SEARCH_CAR_TYPE_EMPTY. Otherwise it opens CarSettingSearchActivity
 * with the text as "searchKey".
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.StringUtils;

/**
 * Key Listener for search field - navigates to search activity
 */
class SearchKeyListener2 implements View.OnKeyListener {
    
    final CarSettingStepActivity1 activity;
    
    SearchKeyListener2(CarSettingStepActivity1 activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter acts, so one press opens one screen rather than two.
        if (event.getAction() == KeyEvent.ACTION_DOWN && 
            keyCode == KeyEvent.KEYCODE_ENTER) {
            
            // Trimming means input of only spaces counts as empty and gets the dialog.
            String searchText = activity.searchEdit.getText().toString().trim();
            
            if (StringUtils.isEmpty(searchText)) {
                MessageDialog dialog = new MessageDialog(
                    activity, APP_CONST.SEARCH_CAR_TYPE_EMPTY, false);
                dialog.show();
            } else {
                Intent intent = new Intent();
                if (!StringUtils.isEmpty(searchText)) {
                    intent.putExtra("searchKey", searchText);
                }
                intent.setClass(activity, CarSettingSearchActivity.class);
                activity.startActivity(intent);
            }
        }
        // Returning false leaves the event unconsumed, so the field still gets its default Enter
        // handling.
        return false;
    }
}
