/*
 * Compares the version reported by the server with the installed version and shows an
 * UpdatePromptDialog when the server's version is higher. It stores the server's version tag,
 * description, URL and size in MainFrameActivity fields. It sets activity.versionChecked, which
 * ends false when the response is null, when either version fails its format check, or when the
 * server version is not higher.
 */
package com.zennoro.activity;

import android.util.Log;

import com.zennoro.R;
import com.zennoro.bean.AppVersion;
import com.zennoro.net.ObjectCallback;
import com.zennoro.util.TripFormatUtil;

class VersionCheckCallback implements ObjectCallback<AppVersion> {
	final MainFrameActivity activity;

	VersionCheckCallback(MainFrameActivity mainFrameActivity) {
		activity = mainFrameActivity;
	}

	public void onResult(AppVersion appVersion) {
		if (appVersion != null) {
			activity.pendingName = appVersion.getVersion();
			if (!TripFormatUtil.isVersionTag(activity.pendingName)) {
				Log.e("MainFrameActivity", "服务器版本号错误");
				activity.versionChecked = false;
				return;
			}
			
			activity.pendingTag = appVersion.getDescription();
			activity.pendingValue = appVersion.getUrl();
			activity.offset = appVersion.getSize();
			// Drops the first character of the tag before splitting on dots, so a remainder of
			// 2.10.3 gives major 2, minor 10 and revision 3; parts compare as numbers, so 2.10
			// ranks above 2.9.
			String serverVersion = activity.pendingName.substring(1);
			int dotIdx = activity.pendingName.lastIndexOf('.');
			
			String[] parts = serverVersion.split("\\.");
			int major = Integer.valueOf(parts[0]);
			int minor = Integer.valueOf(parts[1]);
			int revision = Integer.valueOf(parts[2]);
			
			String localVersion = activity.getVersionName();
			if (!TripFormatUtil.isVersionNumber(localVersion)) {
				Log.e("MainFrameActivity", "本地版本号错误");
				activity.versionChecked = false;
				return;
			}
			
			String[] localParts = localVersion.split("\\.");
			int localMajor = Integer.valueOf(localParts[0]);
			int localMinor = Integer.valueOf(localParts[1]);
			int localRevision = Integer.valueOf(localParts[2]);
			
			try {
				if (major > localMajor) {
					activity.versionChecked = true;
				} else if (major == localMajor && minor > localMinor) {
					activity.versionChecked = true;
				} else if (major == localMajor && minor == localMinor
						&& revision > localRevision) {
					activity.versionChecked = true;
				} else {
					activity.versionChecked = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.versionChecked = false;
			}

			// A zero revision hides the last dot part: with a remainder of 2.4.0, the shown name
			// ends in 2.4.
			String displayName = revision > 0 ? activity.pendingName : activity.pendingName
					.substring(0, dotIdx);
			// compareVersion's result for the local version against the server's minimum
			// compatible version is passed to the dialog unchanged.
			int result = activity.compareVersion(
					localVersion,
					appVersion.getMinCompatibleVersion());
			if (activity.versionChecked) {
				UpdatePromptDialog dialog = new UpdatePromptDialog(activity,
						R.style.MyPromptDialog, displayName, activity.pendingTag,
								activity.pendingValue, activity.offset, result);
				dialog.show();
			}
		} else {
			activity.versionChecked = false;
		}

	}
}
