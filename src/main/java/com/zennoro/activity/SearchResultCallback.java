/*
 * Result callback for the search. A non-null list closes the progress dialog, empties the old list
 * and becomes activity.vehicles, and then the list view is refreshed.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ListCallback;

import java.util.List;

class SearchResultCallback implements ListCallback<SearchVehicle> {

	final CarSettingSearchActivity activity;
	
	SearchResultCallback(CarSettingSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(List<SearchVehicle> result) {
		if (result != null) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if (activity.vehicles != null) {
				activity.vehicles.clear();
			}
			activity.vehicles = result;
			if (activity.vehicles != null) {
				activity.refreshVehicleList();
			}
		} else {
			// On null the previous vehicles stay in place and the list is only redrawn.
			activity.refreshVehicleList();
		}
	}
}
