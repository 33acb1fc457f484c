/*
 * Item click handler for the search results. It copies the tapped vehicle into a RegisterBean and
 * opens CarSettingOilActivity with that bean in the intent extras.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zennoro.bean.RegisterBean;
import com.zennoro.bean.SearchVehicle;
import com.zennoro.util.StringUtils;

class VehicleItemClickListener implements AdapterView.OnItemClickListener {
	
	final CarSettingSearchActivity activity;
	
	VehicleItemClickListener(CarSettingSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, CarSettingOilActivity.class);
		SearchVehicle sv = (SearchVehicle) activity.adapter.getItem(position);
		RegisterBean bundleBean = new RegisterBean();
		// The current search text goes into the account name field and lastSearchText into the
		// password field.
		bundleBean.setAccountName(activity.searchText);
		bundleBean.setPassword(activity.lastSearchText);
		// Vehicle fields are copied only when StringUtils.isEmpty does not report the item as
		// empty; otherwise the bean carries just the two texts.
		if (!StringUtils.isEmpty(sv)) {
			bundleBean.setVehicleModelID(String.valueOf(sv.getVehiclemodelid()));
			bundleBean.setVehicleLineMode(sv.getVehicleLineMode());
			bundleBean.setLogoUrl(sv.getVehiclebrandlogo());
		}
		Bundle bundle = new Bundle();
		// CarSettingOilActivity must read the bean under the key "bundleRegisterBean", and
		// RegisterBean has to be Serializable for putSerializable.
		bundle.putSerializable("bundleRegisterBean", bundleBean);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
