/*
 * Handles a tap on a vehicle model. It builds pendingBrand from the selected line and model name,
 * then calls bindVehicle with it and the model id string. CarTypeSetCallback later stores and
 * returns that pendingBrand.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class VehicleModelClickListener2 implements AdapterView.OnItemClickListener{
    private final VehicleModelLoadCallback callback;
    VehicleModelClickListener2(VehicleModelLoadCallback callback) { this.callback = callback; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HashMap<String, Object> map = callback.activity.subItems.get(position);
        String vehiclemodel = (String) map.get("vehiclemodel");
        // Concatenation has no separator: line "A" and model "B" give pendingBrand "AB".
        callback.activity.pendingBrand = callback.activity.selectedLine+vehiclemodel;
        // parseInt throws NumberFormatException for a non-numeric id, so bindVehicle is then not
        // reached.
        Integer.parseInt(map.get("vehiclemodelid").toString());
        callback.activity.bindVehicle(callback.activity.pendingBrand, map.get("vehiclemodelid").toString(), "");
    }

}
