/*
 * Handles a fetched UserInfo by saving its avatar URL under "imageurl" in the "token" preferences,
 * then passing the fragment's head field and that URL to setPicToView. A null UserInfo is ignored.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennoro.bean.UserInfo;
import com.zennoro.net.ObjectCallback;

class AvatarInfoCallback implements ObjectCallback<UserInfo> {
    final MySettingtFragment fragment;

    AvatarInfoCallback(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserInfo userInfo) {
        if (userInfo != null) {
            // A missing avatar URL is stored as an empty string rather than null.
            String imageUrl = "";
            if (userInfo.getAvatarUrl() != null) {
                imageUrl = userInfo.getAvatarUrl();
            }
            SharedPreferences preferences = fragment.parentContext.getSharedPreferences("token", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("imageurl", imageUrl);
            editor.commit();
            fragment.setPicToView(fragment.head, imageUrl);
        }
    }
}
