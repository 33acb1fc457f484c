/*
 * Caches a medal child row's grid view for MedalListAdapter's view reuse.
 */
package com.zennoro.activity;


class MedalChildHolder {

	final  MedalListAdapter adapter;
	MyGridView gridView;
	
	MedalChildHolder(MedalListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
