/*
 * Click handler that opens ChallengeRuleActivity from the challenge settings screen with an
 * explicit Intent that carries no extras.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class RuleClickListener implements View.OnClickListener {

    final ChallengeSettingActivity activity;

    RuleClickListener(ChallengeSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Intent ruleIntent = new Intent(activity, ChallengeRuleActivity.class);
		activity.startActivity(ruleIntent);
	}

	}
