/*
 * Error callback for the trip list request: unless the activity is finishing, it dismisses the
 * progress dialog, reports the error through errorCallback, then calls updateViewByData(false) and
 * stopLoad.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class TripListErrorCallback implements ParamCallback {
	
	final MyTripFragment fragment;
	
	TripListErrorCallback(MyTripFragment myTripFragment){
		this.fragment = myTripFragment;
	}

	@Override
	public void onPair(String errorCode, String errorMessage) {
		if(!fragment.checkActivityIsFinishing()){
			if(fragment.mProDialog!=null){
				fragment.mProDialog.dismiss();
			}
			
			fragment.errorCallback(errorCode, errorMessage);
			
			fragment.updateViewByData(false);
			fragment.stopLoad();
		}
    }

}
