package com.zennoro.activity;

import android.view.View;

class SearchExitClickListener implements View.OnClickListener{
	
	final  SearchFriendsActivity activity;
	
	SearchExitClickListener(SearchFriendsActivity parent){
		activity = parent;
	}

	@Override
	public void onClick(View arg0) {
		// The search screen is closed by class through ZennoroApplication.finishActivity.
		ZennoroApplication.getInstance().finishActivity(SearchFriendsActivity.class);	
	}

}
