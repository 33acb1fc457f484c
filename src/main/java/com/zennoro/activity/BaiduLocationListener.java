/*
 * Receives location fixes from the Baidu location SDK, logs each fix's time, type code,
 * coordinates and radius, and passes a fix on to the activity's background update only while the
 * activity has a request pending in progressRequested.
 */
package com.zennoro.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener {
	final PersonalHomeActivity activity;

	BaiduLocationListener(PersonalHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());

		Log.i("百度定位", sb.toString());

		if (activity.progressRequested) {
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();

			Log.i("百度定位", "设置背景");
			// The fix is passed as background type 1, with longitude ahead of latitude, an empty
			// first argument and the activity's paused flag last.
			activity.updateBgImage("", 1, activity.longitude, activity.latitude, activity.paused);

		}

		// The flag is cleared after every fix, so only the first fix after a request reaches
		// updateBgImage; later fixes are only logged.
		activity.progressRequested = false;
	}
}
