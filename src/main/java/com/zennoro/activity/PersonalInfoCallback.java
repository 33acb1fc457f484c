/*
 * Fills the activity's score and driving figures from fetched PersonalInfo and decides which
 * background to show. A background picture is fetched through AvatarLoadTask and BgBitmapCallback,
 * and the bundled personal_bg drawable is used when no info arrives.
 */
package com.zennoro.activity;

import android.util.Log;

import com.zennoro.R;
import com.zennoro.bean.PersonalInfo;
import com.zennoro.net.ObjectCallback;

class PersonalInfoCallback implements ObjectCallback<PersonalInfo> {
	final PersonalHomeActivity activity;

	PersonalInfoCallback(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(PersonalInfo personalInfo) {
		if (personalInfo != null) {
			// display personal score
			Log.v("per==getGoulRanking", personalInfo.getGoulRanking() + "");
			Log.v("per==getTotalGoul", personalInfo.getTotalGoul() + "");
			Log.v("per==getAverageGoul", personalInfo.getAverageGoul() + "");

			// The average is scaled by 100 before formatDistance; ranking and total are cut to
			// whole numbers by the int cast, so 87.9 shows as "87".
			activity.averageScoreText.setText(activity.formatDistance(personalInfo.getAverageGoul() * 100d));
			activity.highestScoreText.setText(((int) (personalInfo.getGoulRanking())) + "");
			activity.totalScoreText.setText(((int) (personalInfo.getTotalGoul())) + "");
			activity.totalDistanceText.setText(activity.formatDistance(personalInfo.getTotalDriveDistance()) + "Km");
			// Drive time is divided by 3600 for the "h" figure: 5400 becomes 1.5 before
			// formatDistance.
			activity.totalTimeText.setText(activity.formatDistance(personalInfo.getTotalDriveTime() / 60.0 / 60.0)
					+ "h");

			// display background
			if (activity.isSelf && personalInfo.getBgType() == 0) {
				// do nothing
			} else if (!activity.isSelf && personalInfo.getBgType() == 0) {
				// For another user, type 0 means the bundled background; on one's own page, type 0
				// leaves the current image untouched.
				activity.backgroundImage.setImageResource(R.drawable.personal_bg);
			} else {
				// The picture is fetched only when its URL differs from the stored bgUrl, so a
				// repeat with the same URL downloads nothing; bgUrl is updated before the load
				// starts.
				activity.bgType = personalInfo.getBgType();
				if (activity.bgType != 0) {
					if (activity.bgUrl == null || !activity.bgUrl.equals(personalInfo.getBgUrl())) {

						activity.bgUrl = personalInfo.getBgUrl();
						new AvatarLoadTask(new BgBitmapCallback(activity)).execute(activity.bgUrl);
					}
				}
			}
		} else {
			// fail safe
			activity.backgroundImage.setImageResource(R.drawable.personal_bg);
		}
	}
}
