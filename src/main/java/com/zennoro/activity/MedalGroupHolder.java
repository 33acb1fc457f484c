/*
 * Caches a medal group header's three text views for MedalListAdapter.
 */
package com.zennoro.activity;

import android.widget.TextView;

class MedalGroupHolder {
	
	final MedalListAdapter adapter;
	TextView typeView,totalView,countView;
	
	MedalGroupHolder(MedalListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
