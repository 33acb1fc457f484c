/*
 * Back button handler that finishes NearFriendActivity through the application singleton's
 * finishActivity; the stored activity reference is not used.
 */
package com.zennoro.activity;

import android.view.View;

class NearFriendBackClickListener implements View.OnClickListener {
	
	final NearFriendActivity activity;
	
	NearFriendBackClickListener(NearFriendActivity nearFriendActivity){
		this.activity = nearFriendActivity;
	}

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(NearFriendActivity.class);
	}

}
