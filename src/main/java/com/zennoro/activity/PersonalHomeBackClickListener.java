/*
 * Back button handler that closes PersonalHomeActivity through the application singleton's
 * finishActivity; the stored activity reference is not used in onClick.
 */
package com.zennoro.activity;

import android.view.View;

class PersonalHomeBackClickListener implements View.OnClickListener {
	
	final PersonalHomeActivity activity;
	
	PersonalHomeBackClickListener(PersonalHomeActivity personalHomeActivity){
		this.activity = personalHomeActivity;
	}

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(PersonalHomeActivity.class);
	}

}
