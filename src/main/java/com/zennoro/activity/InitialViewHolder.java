/*
 * Caches the single text view of a CarInitialAdapter row between recycles.
 */
package com.zennoro.activity;

import android.widget.TextView;

class InitialViewHolder {
    final CarInitialAdapter adapter;
    TextView textView;

    InitialViewHolder(CarInitialAdapter adapter) {
        this.adapter = adapter;
    }
}
