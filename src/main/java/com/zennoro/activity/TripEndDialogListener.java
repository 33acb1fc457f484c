/*
 * Answers the stop-trip dialog on RunningActivity. Either choice dismisses runningDialog and
 * clears it to null. Choosing stop also ends the trip with false and broadcasts an automatic end.
 */
package com.zennoro.activity;

import android.content.Intent;

import com.zennoro.trip.OperationType;
import com.zennoro.widget.StopTripListener;

class TripEndDialogListener implements StopTripListener {
	
	final RunningActivity activity;
	
	TripEndDialogListener(RunningActivity parent){
		activity = parent;
	}
	
	@Override
	public void onNotStop() {
			// runningDialog must be non-null when this is called. Setting it to null afterwards
			// makes EndTripHandler's null checks skip the closed dialog.
			if(activity.runningDialog.isShowing()){
				
				activity.runningDialog.dismiss();
				
				activity.runningDialog = null;
			}
	}

	@Override
	public void onStop() {
		
		// Follows the same end sequence as EndTripHandler's message 2, except that endTrip
		// receives false.
		if(activity.runningDialog.isShowing()){
		
			activity.runningDialog.dismiss();
		
			activity.runningDialog = null;
		
			activity.endTrip(false);
			
			Intent intent = new Intent("AutoModeOperation");
			intent.putExtra("Operation", OperationType.AUTOENDTRIP);
			activity.sendBroadcast(intent);
		}
	}
}
