/*
 * Holds one grid cell's logo image, brand text and container, so CarLogoAdapter can rebind
 * recycled cells without lookups.
 */
package com.zennoro.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CarLogoViewHolder {
    ImageView logo;
    TextView brand;
    LinearLayout container;
    final CarLogoAdapter adapter;

    public CarLogoViewHolder(CarLogoAdapter adapterInstance) {
        this.adapter = adapterInstance;
    }
}
