/*
 * Receives the result of an asynchronous avatar load for one ranking row and puts the bitmap into
 * that row's circular image view.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;

import com.zennoro.widget.CircularImage;

//回调方法，用于异步加载图片显示
class AvatarCallback implements AvatarLoadCallback{

	private final RankingViewHolder holder;
	final RankingAdapter adapter;
	
	AvatarCallback(RankingAdapter parent, RankingViewHolder rankingViewHolder) {
	
		adapter = parent;
		holder = rankingViewHolder;
	}
	
	@Override
	public void onImageLoaded(Integer id, Bitmap result) {
		
		if(result == null){
			return;
		}
		
		CircularImage imageView = holder.avatarView;
		// Row views are recycled, so the view's tag is compared with this load's id and a bitmap
		// for a row that has since been rebound is dropped.
		if(imageView.getTag().equals(id)){
			imageView.setImageBitmap(result);
		}
	}
}
