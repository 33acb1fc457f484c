/*
 * Click handler that closes ChallengingDetail by asking ZennoroApplication.getInstance() to finish
 * that activity class.
 */
package com.zennoro.activity;

import android.view.View;

class ChallengingBackClickListener implements View.OnClickListener {

    final ChallengingDetail activity;

    ChallengingBackClickListener(ChallengingDetail activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(ChallengingDetail.class);
	}

	}
