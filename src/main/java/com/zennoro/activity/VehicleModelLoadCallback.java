/*
 * Receives the models for the chosen line. It replaces activity.subItems with one map per model
 * holding "vehiclemodel" and "vehiclemodelid". It then builds a VehicleModelAdapter marked with
 * selectedIndex and installs VehicleModelClickListener2 to read those maps back.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class VehicleModelLoadCallback implements ListCallback<SearchVehicle> {
	final UpdateCarSettingStepTwoActivity activity;
	VehicleModelLoadCallback(UpdateCarSettingStepTwoActivity activity) { this.activity = activity; }

	@Override
	public void onResult(List<SearchVehicle> list) {
        if (null != activity.loadingDialog) activity.loadingDialog.dismiss();
        if(list!=null){
            // A fresh list replaces the previous line's models, so rows from an earlier line never
            // remain.
            activity.subItems = new ArrayList<>();
            for(int i=0;i<list.size();i++){
                SearchVehicle vehicle = list.get(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("vehiclemodel", vehicle.getVehiclemodel());
                // The id is stored as a String, for example 15 becomes "15". The click listener
                // calls toString on it and passes it to bindVehicle.
                map.put("vehiclemodelid", vehicle.getVehiclemodelid()+"");
                activity.subItems.add(map);
            }
            // selectedIndex was set by VehicleLineClickListener2 before loadModels ran.
            activity.subAdapter = new VehicleModelAdapter(activity.getApplicationContext(), activity.subItems, activity.selectedIndex);
            activity.subListView.setAdapter(activity.subAdapter);
            activity.subListView.setOnItemClickListener(new VehicleModelClickListener2(this));
        }
	}
}
