/*
 * Click handler that closes ChallengedDetail through
 * ZennoroApplication.getInstance().finishActivity whenever the attached view is tapped.
 */
package com.zennoro.activity;

import android.view.View;

class BackgroundClickListener  implements View.OnClickListener{

    final ChallengedDetail activity;

    BackgroundClickListener(ChallengedDetail activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		ZennoroApplication.getInstance().finishActivity(ChallengedDetail.class);
	}
	}
