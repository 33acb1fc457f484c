/*
 * Caches a brand row's header text and logo grid so recycled rows skip view lookups.
 */
package com.zennoro.activity;

import android.widget.GridView;
import android.widget.TextView;

class CarBrandViewHolder {
    TextView titleText;
    GridView logoGrid;
    final CarBrandGroupAdapter owner;

    CarBrandViewHolder(CarBrandGroupAdapter adapter) {
        owner = adapter;
    }
}
