/*
 * Caches the four views of one ranking row so RankingAdapter looks them up only when a row is
 * inflated; the holder is stored as the row's tag.
 */
package com.zennoro.activity;

import android.widget.TextView;

import com.zennoro.widget.CircularImage;

class RankingViewHolder {
	
	TextView rankView;
	CircularImage avatarView;
	TextView nameView;
	TextView scoreView;
	
	final RankingAdapter adapter;
	
	RankingViewHolder(RankingAdapter parent){
		
		adapter = parent;
	}
}
