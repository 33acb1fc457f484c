/*
 * Turns the brand-list response into grouped row maps and builds the brand list on
 * CarSettingStepActivity1. Each response entry becomes one group, and each of its vehicles becomes
 * one HashMap with keys "brand" and "vehicleLogo". The groups go into activity.brandGroups, which
 * feeds a new CarBrandGroupAdapter together with the activity's capitals and current selection.
 * Capital-list taps are wired to BrandItemClickListener only after that adapter is set.
 */
package com.zennoro.activity;

import android.widget.ListView;

import com.zennoro.R;
import com.zennoro.bean.RespAllVehicleBrand;
import com.zennoro.bean.VehicleTypeInfo;
import com.zennoro.net.ListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callback for brand list request
 */
class BrandListCallback implements ListCallback<RespAllVehicleBrand> {
    
    final CarSettingStepActivity1 activity;
    
    BrandListCallback(CarSettingStepActivity1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(List<RespAllVehicleBrand> vehiclesList) {
        // This list is reset before the null check, so a null response still yields a fresh empty
        // group list rather than the previous groups.
        activity.brandGroups = new ArrayList<ArrayList<HashMap<String, Object>>>();
        
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        
        if (vehiclesList != null) {
            for (int i = 0; i < vehiclesList.size(); i++) {
                List<VehicleTypeInfo> group = vehiclesList.get(i).getVehicleList();
                
                ArrayList<HashMap<String, Object>> brandItems = new ArrayList<HashMap<String, Object>>();
                for (int j = 0; j < group.size(); j++) {
                    VehicleTypeInfo vehicle = group.get(j);
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("brand", vehicle.getVehicleBrand());
                    item.put("vehicleLogo", vehicle.getVehicleBrandLogo());
                    brandItems.add(item);
                }
                
                activity.brandGroups.add(brandItems);
            }
        }
        
        // The list view and adapter are built even when the response was null.
        activity.brandList = (ListView) activity.findViewById(R.id.car_listView);
        activity.brandAdapter = new CarBrandGroupAdapter(
            activity.brandGroups, activity.capitals, activity, 
            activity.selectedBrand, activity.selectedCapital);
        activity.brandList.setAdapter(activity.brandAdapter);
        activity.capitalListView.setOnItemClickListener(new BrandItemClickListener(this));
    }
}
