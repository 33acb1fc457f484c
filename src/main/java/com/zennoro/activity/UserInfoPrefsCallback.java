/*
 * Writes the avatar URL, background type and background URL from a user info result into the
 * "token" shared preferences, using an empty string when the avatar URL is null; a null result
 * writes nothing.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zennoro.bean.UserInfo;
import com.zennoro.net.ObjectCallback;

class UserInfoPrefsCallback implements ObjectCallback<UserInfo> {
	
	final PersonalHomeActivity activity;
	
	UserInfoPrefsCallback(PersonalHomeActivity personalHomeActivity){
		this.activity = personalHomeActivity;
	}

	@Override
	public void onResult(UserInfo result) {
		if (result != null) {
            String imageUrl = "";
            if(result.getAvatarUrl() != null){
                imageUrl = result.getAvatarUrl();
            }

            Log.i("PersonalHomeActivity", "imageUrl::" + imageUrl);
            SharedPreferences p = activity.getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = p.edit();
            editor.putString("imageurl", imageUrl);
            editor.putInt("bgType", result.getBgType());
            editor.putString("bgUrl",result.getBgUrl());
            // commit writes synchronously on the calling thread and returns once the preferences
            // are saved.
            editor.commit();

        }
	}

}
