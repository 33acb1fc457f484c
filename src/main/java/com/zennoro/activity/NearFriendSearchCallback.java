/*
 * Result callback for the nearby-friends search: unless the activity is finishing, it dismisses
 * any progress dialog and passes the list as received, without a null check, to showFriendList.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ListCallback;

import java.util.List;

class NearFriendSearchCallback implements ListCallback<SearchFriendsResult> {
	
	final NearFriendActivity activity;
	
	NearFriendSearchCallback(NearFriendActivity nearFriendActivity){
		this.activity = nearFriendActivity;
	}

	@Override
	public void onResult(List<SearchFriendsResult> result) {
		if (!activity.isFinishing()){
			if(activity.progressDialog!=null){
              activity.progressDialog.dismiss();
			}
			activity.showFriendList(result);
		}
	}

}
