/*
 * Delivers friend search results to AddFriendsActivity after dismissing its loading dialog.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ListCallback;

import java.util.List;

class SearchResultCallback2 implements ListCallback<SearchFriendsResult> {
	
	final AddFriendsActivity activity;
	
	SearchResultCallback2(AddFriendsActivity parent){
		activity = parent;
	}
	
	@Override
	public void onResult(List<SearchFriendsResult> result) {
		
		// Results that arrive after the activity starts finishing are dropped before the dialog or
		// the result list is touched.
		if(activity.isFinishing()){
			return;
		}
		
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
		}
		
		activity.onSearchResults(result);
	}
}
