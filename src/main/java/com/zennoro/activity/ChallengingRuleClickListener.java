/*
 * Click handler that opens ChallengeRuleActivity from ChallengingDetail with an explicit Intent
 * that carries no extras.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class ChallengingRuleClickListener implements View.OnClickListener
{

	final ChallengingDetail activity;
	ChallengingRuleClickListener(ChallengingDetail activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Intent ruleIntent = new Intent(activity,
				ChallengeRuleActivity.class);
		activity.startActivity(ruleIntent);
	}

}
