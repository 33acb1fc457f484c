/*
 * Receives the vehicle lines for the step-two screen. It closes the loading dialog, appends each
 * line name to activity.lineNames and builds a TextListAdapter over that list. It then installs
 * VehicleLineClickListener2 so a tap loads the models.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ListCallback;

import java.util.List;

class VehicleLineLoadCallback implements ListCallback<SearchVehicle> {
	final UpdateCarSettingStepTwoActivity activity;
	VehicleLineLoadCallback(UpdateCarSettingStepTwoActivity activity) { this.activity = activity; }

	@Override
	public void onResult(List<SearchVehicle> list) {
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
        }
        if (list != null) {
            // Names are appended in list order, which keeps row positions aligned with lineNames
            // for the click listener.
            for (int i = 0; i < list.size(); i++) {
                SearchVehicle vehicle = list.get(i);
                String value = vehicle.getVehicleline();
                activity.lineNames.add(value);
            }
            activity.lineAdapter = new TextListAdapter(activity.getApplicationContext(), activity.lineNames);
            activity.lineListView.setAdapter(activity.lineAdapter);
            // A null list leaves the previous adapter and listener in place, after only closing
            // the dialog.
            activity.lineListView.setOnItemClickListener(new VehicleLineClickListener2(this));
        }
	}
}
