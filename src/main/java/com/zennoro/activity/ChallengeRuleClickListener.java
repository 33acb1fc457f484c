/*
 * Closes ChallengeRuleActivity on click by asking the application-wide ZennoroApplication instance
 * to finish that class, instead of calling finish on the held activity.
 */
package com.zennoro.activity;

import android.view.View;

class ChallengeRuleClickListener implements View.OnClickListener {

	final ChallengeRuleActivity activity;

	ChallengeRuleClickListener(ChallengeRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(
				ChallengeRuleActivity.class);
	}
}
