/*
 * Runs when the challenge-created dialog closes. It sets result code 20 with an empty Intent, then
 * finishes ChallengeSettingActivity; the result is set before finishing so the caller receives it.
 */
package com.zennoro.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CreateSuccessDismissListener implements DialogInterface.OnDismissListener {

    final CreateSuccessCallback callback;

    CreateSuccessDismissListener(CreateSuccessCallback callback) {
        this.callback = callback;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent();
		callback.activity.setResult(20, intent);
		ZennoroApplication.getInstance().finishActivity(ChallengeSettingActivity.class);
	}
}
