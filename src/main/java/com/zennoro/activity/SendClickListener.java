/*
 * Click handler whose only job is to call ChatActivity.sendTextMessage on each tap.
 */
package com.zennoro.activity;

import android.view.View;

class SendClickListener implements android.view.View.OnClickListener {
    final ChatActivity activity;

    SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.sendTextMessage();
	}

}
