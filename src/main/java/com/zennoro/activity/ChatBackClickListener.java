/*
 * Click handler that closes ChatActivity by having ZennoroApplication.getInstance() finish that
 * activity class.
 */
package com.zennoro.activity;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatBackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(ChatActivity.class);
	}

	}
