/*
 * PagerAdapter whose pages are views built in advance: instantiateItem adds the view at a position
 * to the container and returns that view as the page key, destroyItem removes it, and
 * isViewFromObject compares the two by identity.
 */
package com.zennoro.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per medal view of the list it is given.
 */
class MedalPagerAdapter extends PagerAdapter {
	private final List<View> medalViews;

	MedalPagerAdapter(Context context, List<View> medalViews) {
		this.medalViews = medalViews;
	}

	@Override
	public int getCount() {
		return medalViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works here because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = medalViews.get(position);
		// A view can have only one parent, so destroyItem must remove it before the pager adds it
		// again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
