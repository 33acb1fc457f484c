/*
 * Keeps the medal page marks in step with the ViewPager by passing each newly selected position to
 * the activity's updatePageMarks; scroll events are ignored.
 */
package com.zennoro.activity;

import android.support.v4.view.ViewPager;

class MedalPageChangeListener implements ViewPager.OnPageChangeListener {
	final TripAchievementActivity activity;

	MedalPageChangeListener(TripAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updatePageMarks(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
