/*
 * Handles the slide-to-end message for RunningActivity and holds the activity by weak reference.
 * Message 1 vibrates. If the trip is still active, it also ends the trip with false, clears the
 * active flag and broadcasts a user-initiated end.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zennoro.trip.OperationType;

import java.lang.ref.WeakReference;

class SlidingBarHandler extends Handler {
	
	private final WeakReference<RunningActivity> activityRef;
	
	public SlidingBarHandler(RunningActivity activity){
		
		activityRef = new WeakReference<RunningActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		RunningActivity activity = activityRef.get();
	
		if (1 == msg.what) {
			
		    activity.vibrate2();
				
			Log.i("RunningActivity", "sliding Running 滚动条");
				
			// Because active is cleared right after endTrip, a repeated message 1 only vibrates.
			if(activity.active){
				activity.endTrip(false);
				activity.active = false;
				
				Intent intent = new Intent("AutoModeOperation");
				intent.putExtra("Operation", OperationType.USERENDTRIP);
				activity.sendBroadcast(intent);
			}
		
		}
	}
}
