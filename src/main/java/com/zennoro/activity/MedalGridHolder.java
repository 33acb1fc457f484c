/*
 * Holds the views of one medal grid cell so MedalGridAdapter can fill them without repeated
 * lookups.
 */
package com.zennoro.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MedalGridHolder {

	final MedalGridAdapter adapter;
	ImageView icon;
	TextView description;
	LinearLayout rateLayout;
	TextView countView;

	MedalGridHolder(MedalGridAdapter adapter) {
		this.adapter = adapter;

	}
}
