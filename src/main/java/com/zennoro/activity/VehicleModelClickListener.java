/*
 * Completes vehicle setup for the tapped model. It reads the model's name and id from
 * activity.modelItems and packs them, with the activity's line, model, brand and logo, into a
 * RegisterBean. It then starts CarSettingOilActivity with that bean in the extras.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zennoro.bean.RegisterBean;

import java.util.HashMap;

/**
 * Click listener for vehicle model selection
 */
class VehicleModelClickListener implements AdapterView.OnItemClickListener {
    
    final VehicleModelCallback parent;
    
    VehicleModelClickListener(VehicleModelCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        
        // Get selected model item
        HashMap<String, Object> selectedItem = parent.activity.modelItems.get(position);
        String modelName = (String) selectedItem.get("vehiclemodel");
        String modelIdStr = selectedItem.get("vehiclemodelid").toString();
        int modelId = Integer.parseInt(modelIdStr);
        
        // Navigate to next step with vehicle configuration
        Intent intent = new Intent();
        intent.setClass(parent.activity, CarSettingOilActivity.class);
        
        RegisterBean profile = new RegisterBean();
        profile.setAccountName(parent.activity.line);
        profile.setPassword(parent.activity.model);
        profile.setVehicleModelID(modelId + "");
        // For example, brand "X" and model name "Y" give the combined text "X Y".
        profile.setVehicleLineMode(parent.activity.brand + " " + modelName);
        profile.setLogoUrl(parent.activity.vehicleLogo);
        
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable under the key "bundleRegisterBean".
        bundle.putSerializable("bundleRegisterBean", profile);
        intent.putExtras(bundle);
        parent.activity.startActivity(intent);
    }
}
