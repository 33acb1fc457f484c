/*
 * Scrolls the brand list to the row with the same index as the tapped capital letter, relying on
 * letters and brand groups sharing one order.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.AdapterView;

class BrandSelectListener implements AdapterView.OnItemClickListener {
    
    final BrandListCallback2 parent;

    BrandSelectListener(BrandListCallback2 parent) {
        this.parent = parent;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.parent.activity.brandListView.setSelection(position);
    }
}
