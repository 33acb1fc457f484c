/*
 * Focus handler for the name field that keeps the full text in challengeId and shows it while the
 * field has focus. On blur it saves the typed text and shows ellipsizeText's shortened copy
 * instead.
 */
package com.zennoro.activity;

import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {

    final ChallengeSettingActivity activity;

    NameFocusListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.challengeId != null) {
				activity.nameEdit.setText(activity.challengeId);
			}
		} else {
			activity.challengeId = activity.nameEdit.getText().toString();
			String challengeId = activity.ellipsizeText(activity.challengeId,activity.nameEdit);
			activity.nameEdit.setText(challengeId);
			activity.nameEdit.invalidate();
		}
	}
	}
