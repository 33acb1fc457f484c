/*
 * Fills the line list of CarSettingStepActivity2 from a successful search result. It closes the
 * progress dialog and appends each result's line name to activity.brands. It then installs a new
 * TextListAdapter over that list, with VehicleLineClickListener handling taps.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ListCallback;

import java.util.List;

/**
 * Callback for vehicle line configuration
 */
class VehicleLineCallback implements ListCallback<SearchVehicle> {
    
    final CarSettingStepActivity2 activity;
    
    VehicleLineCallback(CarSettingStepActivity2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(List<SearchVehicle> result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                SearchVehicle searchResult = result.get(i);
                String lineName = searchResult.getVehicleline();
                // Names are appended, not replaced, so a second result adds to the rows already
                // there.
                activity.brands.add(lineName);
            }
            
            // Set line adapter and click listener
            activity.lineAdapter = new TextListAdapter(activity.getApplicationContext(), activity.brands);
            activity.listView.setAdapter(activity.lineAdapter);
            activity.listView.setOnItemClickListener(new VehicleLineClickListener(this));
        }
    }
}
