/*
 * Like UserInfoPrefsCallback, it stores the avatar URL, background type and background URL in the
 * "token" preferences. It also sets the activity's imageUrl and then saves the activity's
 * headBitmap to cache under that URL.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zennoro.bean.UserInfo;
import com.zennoro.net.ObjectCallback;

class UserInfoSaveCallback implements ObjectCallback<UserInfo> {
	
	final PersonalHomeActivity activity;
	
	UserInfoSaveCallback(PersonalHomeActivity personalHomeActivity){
		this.activity = personalHomeActivity;
	}

	@Override
	public void onResult(UserInfo result) {
		if (result != null) {
            if(result.getAvatarUrl() != null){
                activity.imageUrl = result.getAvatarUrl();
            }else{
                // A missing avatar URL becomes an empty string, which is both stored and used as
                // the cache key below.
                activity.imageUrl = "";
            }

            Log.i("PersonalHomeActivity", "imageUrl::" + activity.imageUrl);
            SharedPreferences p = activity.getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = p.edit();
            editor.putString("imageurl", activity.imageUrl);
            editor.putInt("bgType", result.getBgType());
            editor.putString("bgUrl", result.getBgUrl());
            editor.commit();

            activity.saveBitmapToCache(activity.headBitmap,activity.imageUrl);

        }
	}

}
