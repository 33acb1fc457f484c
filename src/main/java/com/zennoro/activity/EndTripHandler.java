/*
 * Handles timed messages for the running-trip screen and holds the activity only through a weak
 * reference, so a pending message does not keep it alive. Message 2 closes a showing running
 * dialog, ends the trip with true and broadcasts an automatic trip end. Message 3 only closes the
 * dialog.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zennoro.trip.OperationType;

import java.lang.ref.WeakReference;

class EndTripHandler extends Handler {
	
	private final WeakReference<RunningActivity> activityRef;
	
	public EndTripHandler(RunningActivity activity){
		
		activityRef = new WeakReference<RunningActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
			
				RunningActivity activity = activityRef.get();
				// The activity has already been collected, so there is nothing to update.
				if(null == activity){
					return;
				}
				if(2 == msg.what){
				
					// Nothing happens unless the dialog is still showing, and the dialog is set to
					// null after dismissal, so a later message 2 will not end the trip again.
					if(null != activity.runningDialog && 
								activity.runningDialog.isShowing()){
					
						activity.runningDialog.dismiss();
						activity.runningDialog = null;
					
						activity.endTrip(true);
					
						Intent intent = new Intent("AutoModeOperation");
						intent.putExtra("Operation", OperationType.AUTOENDTRIP);
						activity.sendBroadcast(intent);
					}
				}
				else if(3 == msg.what){
				
					if(null != activity.runningDialog && 
							activity.runningDialog.isShowing()){
						activity.runningDialog.dismiss();
						activity.runningDialog = null;
					}
				}
		}	
}
