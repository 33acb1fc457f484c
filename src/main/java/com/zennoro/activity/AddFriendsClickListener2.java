/*
 * Click handler that closes the add-friends screen by asking the application instance to finish
 * AddFriendsActivity.
 */
package com.zennoro.activity;

import android.view.View;

class AddFriendsClickListener2 implements View.OnClickListener {
    final AddFriendsActivity activity;

    AddFriendsClickListener2( AddFriendsActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance()
				.finishActivity(AddFriendsActivity.class);
	}

}
