/*
 * Lets a tap in the capital list jump the brand list. It reaches the activity through the
 * BrandListCallback that installed it.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Scrolls the brand list to the clicked index
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
    
    final BrandListCallback brandCallback;
    
    BrandItemClickListener(BrandListCallback brandCallback) {
        this.brandCallback = brandCallback;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row i of the capital list maps unchanged to row i of brandList.
        brandCallback.activity.brandList.setSelection(position);
    }
}
