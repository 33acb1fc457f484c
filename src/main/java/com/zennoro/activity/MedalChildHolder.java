package com.zennoro.activity;

import com.zennoro.widget.UnScrollGridView;

/**
 * View cache for a medal group's child row.
 */
class MedalChildHolder {

	final  MedalListAdapter adapter;
	UnScrollGridView gridView;
	
	MedalChildHolder(MedalListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
