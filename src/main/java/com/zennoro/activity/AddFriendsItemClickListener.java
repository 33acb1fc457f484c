/*
 * Handles taps on the add-friends list by looking up the tapped row in the activity's
 * recommendIndexes array. A value of 1 shares to WeChat if the WeChat package is installed and
 * otherwise shows a message dialog; any other value opens NearFriendActivity with that value as
 * the friend type.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zennoro.util.AppInstallChecker;

class AddFriendsItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddFriendsActivity activity;
	
	AddFriendsItemClickListener(AddFriendsActivity addFriendsActivity){
		this.activity = addFriendsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(activity.recommendIndexes[position] == 1){
        	 boolean result = AppInstallChecker.isAppInstalled(activity, "com.tencent.mm");

        	 if(result){
        		activity.shareToWeChat();
        	 }else{
        		 MessageDialog dialog  = new MessageDialog(activity, "未安装微信", false);
                 dialog.show();
        	 }
        }else{
        	 Intent nIntent = new Intent(activity, NearFriendActivity.class);
             nIntent.putExtra("friendtype",activity.recommendIndexes[position]);
             activity.startActivityForResult(nIntent, 1000);
        }
	}

}
