/*
 * Click handler that closes the nickname screen through finishActivity on the application
 * singleton, keyed by class.
 */
package com.zennoro.activity;

import android.view.View;

class NickNameCloseListener implements View.OnClickListener {
    private final UpdateNickNameActivity activity;
    NickNameCloseListener(UpdateNickNameActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(UpdateNickNameActivity.class);
	}
}
