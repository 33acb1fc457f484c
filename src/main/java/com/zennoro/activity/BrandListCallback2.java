/*
 * Receives the brand groups from a list request and rebuilds the brand screen of
 * UpdateCarSettingStepOneActivity. Each response group becomes one list of maps keyed "brand" and
 * "vehicleLogo", added to brandsByCapital in response order. A new CarBrandAdapter is then set on
 * the brand list, and taps on the capital-letter list scroll it.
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

class BrandListCallback2 implements ListCallback<RespAllVehicleBrand> {
	BrandListCallback2(UpdateCarSettingStepOneActivity activity) {
		this.activity = activity;
	}

	public void onResult(List<RespAllVehicleBrand> brands) {
		// The table is replaced before the null check, so a null response still yields an empty
		// table and an adapter with zero rows.
		this.activity.brandsByCapital = new ArrayList<ArrayList<HashMap<String, Object>>>();

		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}

		if (brands != null) {
			for (int i = 0; i < brands.size(); i++) {
				List<VehicleTypeInfo> groud = brands
						.get(i).getVehicleList();
				ArrayList<HashMap<String, Object>> brandList = new ArrayList<HashMap<String, Object>>();
				for (int j = 0; j < groud.size(); j++) {
					VehicleTypeInfo info = groud.get(j);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("brand", info.getVehicleBrand());
					map.put("vehicleLogo", info.getVehicleBrandLogo());
					brandList.add(map);
				}
				this.activity.brandsByCapital.add(brandList);
			}
		}

		this.activity.brandListView = ((ListView) this.activity
				.findViewById(R.id.car_listView));
		// Group i of brandsByCapital is shown under capitalLetters entry i, so both lists must
		// keep the same order.
		this.activity.brandAdapter = new CarBrandAdapter(
				this.activity.brandsByCapital, this.activity.capitalLetters,
				this.activity, this.activity.brandName, this.activity.brandLogo);
		this.activity.brandListView.setAdapter(this.activity.brandAdapter);

		this.activity.capitalListView
				.setOnItemClickListener(new BrandSelectListener(this));
	}

	final UpdateCarSettingStepOneActivity activity;
}
