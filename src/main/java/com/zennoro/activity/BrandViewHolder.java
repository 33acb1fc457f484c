/*
 * Caches the heading text and logo grid of one CarBrandAdapter row so reused rows skip
 * findViewById.
 */
package com.zennoro.activity;

import android.widget.GridView;
import android.widget.TextView;

class BrandViewHolder {
    final CarBrandAdapter adapter;
    TextView capitalText;
    GridView gridView;

    BrandViewHolder(CarBrandAdapter adapter) {
        this.adapter = adapter;
    }
}
