/*
 * Completes a wizard login: copies the returned token, ids and account into APP_CONST, the session
 * and the token preferences, records the given username as the device identifier, resets the
 * sequence, then asks the activity to fetch the user profile.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.LoginReturn;
import com.zennoro.net.ObjectCallback;
import com.zennoro.trip.OperationType;

class WizardLoginSuccessCallback  implements ObjectCallback<LoginReturn> {

	private final UserWizardActivity activity;

	private final String username;
	private final String password;

	WizardLoginSuccessCallback(final UserWizardActivity activity, final String username,
			final String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onResult(final LoginReturn loginResult) {
		// loginResult is used without a null check, so this callback expects a non-null result.
		APP_CONST.TOKEN = loginResult.getToken();
		SessionManager.getInstance().setToken(loginResult.getToken());
		SessionManager.getInstance().setUserId(loginResult.getUserid());
		SessionManager.getInstance().setNickname(loginResult.getAccount());
		SessionManager.getInstance().setUsername(loginResult.getCustomid());
		SharedPreferences.Editor editor = activity.tokenPrefs.edit();
		editor.putString("token", loginResult.getToken());
		editor.putString("userid", loginResult.getUserid());
		editor.putString("username", loginResult.getAccount());
		editor.putString("customid", loginResult.getCustomid());
		editor.commit();

		// The sequence counter restarts at zero for each new login.
		APP_CONST.IMEI = username;
		APP_CONST.SEQUENCE = 0;
		// Only a null password triggers the user-login broadcast; the imeiLogin call in
		// WizardSubmitClickListener passes null.
		if (password == null) {
			Intent intent = new Intent("AutoModeOperation");
			intent.putExtra("Operation", OperationType.USERLOGIN);
			activity.sendBroadcast(intent);
		}

		activity.fetchUserInfo();

		// Re-enables the try-it text that WizardSubmitClickListener disabled.
		activity.tryUseText.setClickable(true);
	}
}
