/*
 * Click handler that shows only the abrupt-turn markers on the safety chart's map and hides the
 * markers in the other three lists of the same SafetyChartView.
 */
package com.zennoro.activity;

import android.view.View;

import com.baidu.mapapi.map.Marker;

class FilterTurningAnxiousClickListener implements View.OnClickListener {
	
	final SafetyChartView chartView;
	
	FilterTurningAnxiousClickListener(SafetyChartView parent){
		chartView = parent;
	}

	@Override
	public void onClick(View arg0) {
		
		for(Marker marker:chartView.accelerateMarkers){
			// Null entries in each list are skipped.
			if(null!=marker){
				marker.setVisible(false);
			}
		}
		for(Marker marker:chartView.decelerateMarkers){
			if(null!=marker){
				marker.setVisible(false);
			}
		}
		for(Marker marker:chartView.highSpeedCurvedMarkers){
			if(null!=marker){
				marker.setVisible(false);
			}
		}
		for(Marker marker:chartView.turningAnxiousMarkers){
			if(null!=marker){
				marker.setVisible(true);
			}
		}
	}

}
