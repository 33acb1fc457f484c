/*
 * Reacts to a tap on a vehicle line. It highlights the line, narrows the line list to a third of
 * the screen width, and asks the activity to load that line's models. The progress dialog stays
 * visible until a model callback dismisses it.
 */
package com.zennoro.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class VehicleLineClickListener implements AdapterView.OnItemClickListener {
    
    final VehicleLineCallback parent;
    
    VehicleLineClickListener(VehicleLineCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        
        // Set selected position and show loading
        parent.activity.lineAdapter.setSelectedPosition(position);
        parent.activity.progressDialog.show();
        
        // Get display metrics
        DisplayMetrics dm = new DisplayMetrics();
        parent.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
        // Set selected index and update layout
        parent.activity.selectedIndex = position;
        ViewGroup.LayoutParams params = parent.activity.listView.getLayoutParams();
        // For example, a 1080-pixel-wide display gives a 360-pixel list; integer division drops
        // any remainder.
        params.width = screenWidth / 3;
        // Invalidation redraws the rows so the highlight moves to the tapped row.
        parent.activity.lineAdapter.notifyDataSetInvalidated();
        
        // Load models for selected line
        String lineName = parent.activity.brands.get(position);
        parent.activity.loadModels(lineName);
    }
}
