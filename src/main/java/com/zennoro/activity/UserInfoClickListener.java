/*
 * Opens the current user's personal home page from the menu. It reads the nickname, avatar URL,
 * user id and background settings from the private "token" preferences, using empty or zero
 * defaults. It adds the fragment's mail value as the account and starts PersonalHomeActivity with
 * request code 1500, so the fragment's onActivityResult receives the result.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
    final MenuListFragment fragment;

    UserInfoClickListener( MenuListFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
		SharedPreferences shared_home = fragment.getActivity().getSharedPreferences("token",
				Context.MODE_PRIVATE);
		String nickname = shared_home.getString("nickname", "");
		String imageURL = shared_home.getString("imageurl", "");
		String userid = shared_home.getString("userid", "");
		int bgType = shared_home.getInt("bgType", 0);
		String bgUrl = shared_home.getString("bgUrl", "");
		Intent intent = new Intent();
		intent.putExtra("nickName", nickname);
		intent.putExtra("account", fragment.mailValue);
		intent.putExtra("imageurl", imageURL);
		intent.putExtra("friendId", userid);
		intent.putExtra("bChangeHead", true);
		intent.putExtra("bgType", bgType);
		intent.putExtra("bgUrl", bgUrl);
		intent.setClass(fragment.getActivity(), PersonalHomeActivity.class);
		fragment.startActivityForResult(intent, 1500);

	}
}
