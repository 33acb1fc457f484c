/*
 * Handles a tap on a vehicle line in the step-two screen. It highlights the row and shows the
 * loading dialog. It then narrows the line list and requests the models for that line through
 * loadModels.
 */
package com.zennoro.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

class VehicleLineClickListener2 implements AdapterView.OnItemClickListener{
    private final VehicleLineLoadCallback callback;
    VehicleLineClickListener2(VehicleLineLoadCallback callback) { this.callback = callback; }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Reaches the activity through the callback that installed this listener.
        callback.activity.lineAdapter.setSelectedPosition(position);
        callback.activity.loadingDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        callback.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕分辨率
        int screenWidth = dm.widthPixels;//手机屏幕宽度
        // selectedIndex is passed to VehicleModelAdapter when VehicleModelLoadCallback builds the
        // model list.
        callback.activity.selectedIndex = position;
        // The width becomes one third of the screen, for example 360 px on a 1080-px-wide display,
        // using integer division.
        callback.activity.lineListView.getLayoutParams().width = screenWidth/3;
        callback.activity.lineAdapter.notifyDataSetInvalidated();
        // position indexes lineNames directly, so the adapter rows must follow lineNames order.
        String vehicleline = callback.activity.lineNames.get(position);
        callback.activity.loadModels(vehicleline);
	}

}
