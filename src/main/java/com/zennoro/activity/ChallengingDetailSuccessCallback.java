/*
 * Success callback for the ChallengingDetail load. On a live activity it hides progressDialog,
 * reveals allLayout and hands the ChallengeDetail to bindDetail.
 */
package com.zennoro.activity;

import android.view.View;

import com.zennoro.bean.ChallengeDetail;
import com.zennoro.net.ObjectCallback;

class ChallengingDetailSuccessCallback implements ObjectCallback<ChallengeDetail>
{

	final ChallengingDetail activity;
	ChallengingDetailSuccessCallback(ChallengingDetail activity)
	{
		this.activity = activity;
	}
	@Override
	public void onResult(ChallengeDetail detail)
	{
		// Skipping a finishing activity keeps this from touching the views of a screen that is
		// being torn down.
		if(activity != null && !activity.isFinishing())
		{
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.allLayout.setVisibility(View.VISIBLE);
			activity.bindDetail(detail);
		}
	}

	}
