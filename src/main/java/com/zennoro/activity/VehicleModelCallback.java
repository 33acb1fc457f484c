/*
 * Turns a model search result into the model list of CarSettingStepActivity2. After closing the
 * progress dialog, it rebuilds activity.modelItems with one map per result holding the model name
 * and its id as a string. It then installs a new VehicleModelAdapter, with
 * VehicleModelClickListener handling taps on subListView.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callback for vehicle model configuration
 */
class VehicleModelCallback implements ListCallback<SearchVehicle> {
    
    final CarSettingStepActivity2 activity;
    
    VehicleModelCallback(CarSettingStepActivity2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(List<SearchVehicle> result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        
        if (result != null) {
            // Build model items list
            activity.modelItems = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < result.size(); i++) {
                SearchVehicle searchResult = result.get(i);
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("vehiclemodel", searchResult.getVehiclemodel());
                // Appending "" turns the id into a String, which both VehicleModelAdapter and
                // VehicleModelClickListener parse back to int.
                item.put("vehiclemodelid", searchResult.getVehiclemodelid() + "");
                activity.modelItems.add(item);
            }
            
            // Set model adapter and click listener
            activity.modelAdapter = new VehicleModelAdapter(
                activity.getApplicationContext(), activity.modelItems, activity.selectedIndex);
            activity.subListView.setAdapter(activity.modelAdapter);
            activity.subListView.setOnItemClickListener(new VehicleModelClickListener(this));
        }
    }
}
