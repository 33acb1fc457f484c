/*
 * Applies one page of trip results to MyTripFragment, replacing the list in "back" mode and
 * appending to it in any other mode. It stores the week rank, sorts the page and updates the
 * adapter and the page counter, then expands all groups.
 */
package com.zennoro.activity;

import com.zennoro.bean.TripList;
import com.zennoro.bean.TripListTrips;
import com.zennoro.net.ObjectCallback;

import java.util.List;

class TripListLoadCallback implements ObjectCallback<TripList> {
	
	final MyTripFragment fragment;
	private final String mode;
	
	TripListLoadCallback(MyTripFragment myTripFragment, String mode){
		this.fragment = myTripFragment;
		
		this.mode = mode;
	}

	@Override
	public void onResult(TripList result) {
		if(!fragment.checkActivityIsFinishing()){
			if(fragment.mProDialog!=null){
				fragment.mProDialog.dismiss();
			}
			if(result!=null){
				fragment.mTripWeekrank = result.getWeekrank();
				
				//每页显示5条
				List<TripListTrips> trips = result.getTrips();
				
				// Only a page of exactly five trips enables pull-to-load; a shorter page disables
				// it.
				if(trips.size()==5){
					fragment.mListView.setPullLoadEnable(true);
				}else{
					fragment.mListView.setPullLoadEnable(false);
				}

				fragment.sortList(trips);
				
				if(mode.equals("back")){
					if(fragment.mFreshMore){
						fragment.mPage=1;
					}
					
					fragment.mDayListAdapter.replaceTrips(trips);
					fragment.mListView.setSelection(0);
				}else{
					if(fragment.mFreshMore){
						fragment.mPage+=1;
					}
					List<TripListTrips> list = fragment.mDayListAdapter.getTrips();
					int num = 0;
					if(list!=null){
						num = list.size();
					}
					fragment.mDayListAdapter.appendTrips(trips);
					// Scrolls to position num, the trip count held before the append, so the view
					// moves toward the newly added page.
					int start_num=num;
					fragment.mListView.setSelection(start_num);
				}
				fragment.updateViewByData(true);
				fragment.stopLoad();
				fragment.expandAllList();
			}
		}
    }

}
