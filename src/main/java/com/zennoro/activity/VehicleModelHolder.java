/*
 * Holds the model name TextView that VehicleModelAdapter caches in each row's tag.
 */
package com.zennoro.activity;

import android.widget.TextView;

public class VehicleModelHolder {
    
    public TextView textView;
}
