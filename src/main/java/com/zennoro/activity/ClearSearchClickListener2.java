/*
 * Click handler that empties the search text field of the owning SearchFriendsActivity.
 */
package com.zennoro.activity;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener {
	
	final SearchFriendsActivity activity;
	
	ClearSearchClickListener2(SearchFriendsActivity parent){
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		
		activity.searchContent.setText("");
	}
}
