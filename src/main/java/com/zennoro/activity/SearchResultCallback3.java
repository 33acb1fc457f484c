/*
 * Replaces the search screen's vehicle list with the fresh answer and redraws it; a null answer
 * keeps the previous vehicles and only redraws.
 */
package com.zennoro.activity;

import com.zennoro.bean.SearchVehicle;
import com.zennoro.net.ListCallback;

import java.util.List;

class SearchResultCallback3 implements ListCallback<SearchVehicle> {
	SearchResultCallback3(UpdateCarSettingSearchActivity activity) {
		this.activity = activity;
	}

	public void onResult(List<SearchVehicle> vehicles) {
		if (vehicles != null) {
			if (this.activity.loadingDialog != null) {
				this.activity.loadingDialog.dismiss();
			}
			if (this.activity.vehicles != null) {
				// The old list is cleared before the field is swapped, so anything still holding
				// that list sees it empty.
				this.activity.vehicles.clear();
			}
			this.activity.vehicles = vehicles;
			if (this.activity.vehicles != null)
				this.activity.refreshList();
		} else {
			this.activity.refreshList();
		}
	}

	final UpdateCarSettingSearchActivity activity;
}
