/*
 * Handles a tap on a car logo in a brand group's grid by opening CarSettingStepActivity2 with the
 * tapped car's brand and logo name, plus the username and password held by the owning
 * CarBrandGroupAdapter.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
    final CarBrandGroupAdapter payload;

    CarBrandItemClickListener(CarBrandGroupAdapter carBrandGroupAdapter) {
        payload = carBrandGroupAdapter;
    }

    public void onItemClick(AdapterView<?> parentView, View view, int itemIndex, long itemId) {
        // The grid's adapter returns the per-car HashMap, so both values come from its brand and
        // vehicleLogo keys and are null if a key is absent.
        HashMap<String, Object> selectedItem = (HashMap<String, Object>) parentView.getItemAtPosition(itemIndex);
        String brandName = (String) selectedItem.get("brand");
        String logoName = (String) selectedItem.get("vehicleLogo");

        Intent navigationIntent = new Intent();
        navigationIntent.setClass(payload.context, CarSettingStepActivity2.class);
        navigationIntent.putExtra("vehicleLogo", logoName);
        navigationIntent.putExtra("brand", brandName);
        navigationIntent.putExtra("username", payload.username);
        navigationIntent.putExtra("password", payload.password);
        payload.context.startActivity(navigationIntent);
    }
}
