/*
 * Failure callback for creating a challenge. If ChallengeSettingActivity is still alive, it
 * dismisses loadingDialog and passes the error pair to showCreateError.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class CreateErrorCallback implements ParamCallback
{

	final ChallengeSettingActivity activity;
	CreateErrorCallback(ChallengeSettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPair(String varible, String value)
	{
		if (!activity.isFinishing()) {
			activity.loadingDialog.dismiss();
			activity.showCreateError(varible,value);
		}
	}
}
