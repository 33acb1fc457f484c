/*
 * Binds the vehicle tapped in the search results: the row's SearchVehicle becomes selectedVehicle,
 * which CarTypeSaveCallback later reads, and unless StringUtils.isEmpty rejects it, bindVehicle
 * gets its model id as a string and an empty second argument.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zennoro.bean.SearchVehicle;
import com.zennoro.util.StringUtils;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	SearchItemClickListener(UpdateCarSettingSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.selectedVehicle = (SearchVehicle) this.activity.resultAdapter
				.getItem(position);

		if (!StringUtils.isEmpty(activity.selectedVehicle)) {
			this.activity.bindVehicle(
					String.valueOf(this.activity.selectedVehicle
							.getVehiclemodelid()), "");
		}
	}

	final UpdateCarSettingSearchActivity activity;
}
