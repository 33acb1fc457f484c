/*
 * Click handler that empties the nickname field.
 */
package com.zennoro.activity;

import android.view.View;

class NickNameClearListener implements View.OnClickListener {
    private final UpdateNickNameActivity activity;
    NickNameClearListener(UpdateNickNameActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.nicknameEdit.setText("");		
	}
	
}
