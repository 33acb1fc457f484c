/*
 * Result callback for creating a challenge. After dismissing loadingDialog, a positive id shows a
 * success dialog whose dismissal closes the screen. A null, zero or negative id shows a
 * retry-later network message and leaves the screen open.
 */
package com.zennoro.activity;

import com.zennoro.net.ObjectCallback;

class CreateSuccessCallback implements ObjectCallback<Integer> {

    final ChallengeSettingActivity activity;

    CreateSuccessCallback(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onResult(Integer challengeId) {
		if (!activity.isFinishing()) {
			activity.loadingDialog.dismiss();
			if (challengeId != null && challengeId > 0) {// success
				MessageDialog dialog = new MessageDialog(activity,
						"发起挑战成功");
				dialog.setOnDismissListener(new CreateSuccessDismissListener(this));
				dialog.show();
			} else {
				MessageDialog dialog = new MessageDialog(activity,
						"网络不给力，请稍后重试", false);
				dialog.show();
			}

		}
	}
}
