/*
 * Delivers the achievement result to a MedalsListView. The medals are rebuilt from the result, or
 * from defaults after a network-failure dialog when it is null, and then the loading dialog is
 * dismissed.
 */
package com.zennoro.activity;

import android.app.Activity;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.Achievement;
import com.zennoro.net.ObjectCallback;

class AchievementCallback implements ObjectCallback<Achievement> {
    final MedalsListView medalsView;

    AchievementCallback(MedalsListView medalsView){
        this.medalsView = medalsView;
    }

	@Override
	public void onResult(Achievement achieve) {
		// Stops here once the host activity is finishing; the cast requires the view's context to
		// be an Activity.
		if (medalsView.context == null
				|| ((Activity) medalsView.context).isFinishing()) {
			return;
		}
		if (achieve != null) {
			medalsView.updateMedals(achieve);
		} else {
			new MessageDialog(medalsView.context,
					APP_CONST.NETWORK_FAILURE, false).show();
			
			medalsView.updateMedals(achieve);
		}

		if (medalsView.progressDialog != null) {
			medalsView.progressDialog.dismiss();
		}
	}

}
