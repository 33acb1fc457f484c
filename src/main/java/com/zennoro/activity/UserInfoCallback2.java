/*
 * After the wizard's login, stores the fetched profile in the activity's token preferences and
 * registers the user id as the account with NeuService. Then it opens the main screen and finishes
 * the wizard, even when no profile came back.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.neusoft.sdk.NeuService;
import com.zennoro.bean.UserInfo;
import com.zennoro.net.ObjectCallback;

class UserInfoCallback2 implements ObjectCallback<UserInfo> {

	private final UserWizardActivity activity;

	UserInfoCallback2(final UserWizardActivity activity) {
		this.activity = activity;
	}

	public void onResult(final UserInfo userInfo) {
		if (userInfo != null) {
			// Null string fields become empty strings before they are stored.
			String nickName = "";
			if (userInfo.getNickName() != null) {
				nickName = userInfo.getNickName();
			}

			String phone = "";
			if (userInfo.getPhone() != null) {
				phone = userInfo.getPhone();
			}

			String avatarUrl = "";
			if (userInfo.getAvatarUrl() != null) {
				avatarUrl = userInfo.getAvatarUrl();
			}

			SharedPreferences.Editor editor = activity.tokenPrefs.edit();
			editor.putString("nickname", nickName);
			editor.putString("phone", phone);
			editor.putString("imageurl", avatarUrl);
			// The later put for the same key is the one committed, so "nickname" ends up as the
			// raw getNickName value.
			editor.putString("nickname", userInfo.getNickName());
			editor.putInt("driveage", userInfo.getDriveage());
			editor.putInt("sex", userInfo.getSex());
			editor.putInt("bgType", userInfo.getBgType());
			editor.putString("bgUrl", userInfo.getBgUrl());
			editor.commit();

			// The numeric id is turned into text with String.valueOf before it is passed.
			NeuService.setAccount(activity, String.valueOf(userInfo.getId()), false);
		}

		// Runs whether or not userInfo was null, so the wizard is left either way.
		Intent intent = new Intent();
		intent.setClass(activity, MainFrameActivity.class);
		activity.startActivity(intent);
		ZennoroApplication.getInstance().finishActivity(UserWizardActivity.class);
	}
}
