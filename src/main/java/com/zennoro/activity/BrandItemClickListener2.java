/*
 * Handles a tap on one logo in a brand grid by reading the tapped map's "brand" and "vehicleLogo"
 * values and starting UpdateCarSettingStepTwoActivity for a result, with the adapter's stored
 * username and password as extras.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class BrandItemClickListener2 implements AdapterView.OnItemClickListener {
    final CarBrandAdapter parent;

    BrandItemClickListener2(CarBrandAdapter parent) {
        this.parent = parent;
    }

    /**
     * The parameter named parent is the grid, so the adapter is reached only through this.parent.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> car = (HashMap<String, String>) parent.getItemAtPosition(position);

        String brand = car.get("brand");
        String logo = car.get("vehicleLogo");
        Intent intent = new Intent();
        intent.setClass(this.parent.activity, UpdateCarSettingStepTwoActivity.class);
        intent.putExtra("vehicleLogo", logo);
        intent.putExtra("brand", brand);
        intent.putExtra("username", this.parent.username);
        intent.putExtra("password", this.parent.password);
        // Request code 1002 lets the activity tell this result apart when the next step returns.
        this.parent.activity.startActivityForResult(intent, 1002);
    }
}
