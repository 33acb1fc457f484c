/*
 * Loads one trip's GPS track for TripAnalysisActivity. It reads the local LitePal table first and
 * goes to the server only when no rows exist. Server results are cached with saveGpsTables, so the
 * next load is local. Results go into the activity's tracks field, followed by onTracksReady and a
 * handler message. Success sends what 1; failure sends what 0 with ResponseCode and ResultCode,
 * the keys TripAnalysisHandler reads.
 */
package com.zennoro.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.zennoro.bean.GpsTable;
import com.zennoro.bean.TripTrack;
import com.zennoro.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TripTrackLoader implements Runnable {
	final TripAnalysisActivity activity;
    private String tripId;
    
    public TripTrackLoader(TripAnalysisActivity activity, 
    		Context context, String tripId) {
    	this.activity = activity;
    	this.tripId = tripId;
    }
    
    /**
     * Returns null only when the query finds no rows, which sends run to the network. If
     * conversion throws, the tracks built so far are returned, and they count as a local hit.
     */
    private List<TripTrack> queryTrackFromDb(String tripId){
		List<GpsTable> gs = DataSupport
				.select("lon", "lat","timestamp","speed")
				.where("tripid = ?", tripId).order("timestamp ASC")
				.find(GpsTable.class);
		List<TripTrack> dbreturn = new ArrayList<TripTrack>();
		try{
			if(gs != null && gs.size() > 0 ){
				for(GpsTable g:gs){
					dbreturn.add(new TripTrack(g.getLon(),g.getLat(),g.getTimestamp(),g.getSpeed()));
				}
				return dbreturn;
			}else{
				return null;
			}
		}
		catch(Exception ex){
			Log.e("Track", ex.toString());
			return dbreturn;
		}
	}

	@Override
    public void run() {			
		Log.v("time===1",  String.valueOf(System.currentTimeMillis()));
		// read from db
		activity.tracks = queryTrackFromDb(tripId);
		Log.v("time===2",  String.valueOf(System.currentTimeMillis()));
		
		if (activity.tracks != null) {
			Log.v("time===3",  String.valueOf(System.currentTimeMillis()));
			activity.onTracksReady();
			activity.handler.obtainMessage(1).sendToTarget();
			return;
		}	
			
		// read from network			
        String url = "/sensteerappserver/trip/track_rawdata";
        ApiRequest request = new ApiRequest(activity.context, url);
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("tripid", tripId);
        request.addParam("step", String.valueOf(activity.loadType));
        
        List<TripTrack> tripTracks = request.getList(TripTrack.class);
        if (null != tripTracks) {
			if(tripTracks.size() > 0 ){
				activity.tracks = tripTracks;
				activity.onTracksReady();
				
				// Rows are saved under activity.trip.tripid, not under the tripId given here, so
				// the two must match for a later local read to find them.
				activity.saveGpsTables(activity.trip.tripid, activity.tracks);
				activity.handler.obtainMessage(1).sendToTarget();
				
				activity.trackLoaded =true;
			}else{
				// An empty server list is reported as a failure but carries only ResponseCode, so
				// the handler reads a null ResultCode.
				Message message = activity.handler.obtainMessage(0);
				Bundle bundle = new Bundle();
				bundle.putString("ResponseCode", request.getStatusCode2());
				message.setData(bundle);
				activity.handler.sendMessage(message);
			}
        } else {
        	// error
            Log.i(TripAnalysisActivity.TAG, "getTripTrackInfo ErrorCallBack");
			Message message = activity.handler.obtainMessage(0);
			Bundle bundle = new Bundle();
			bundle.putString("ResponseCode", request.getStatusCode2());
			bundle.putString("ResultCode", request.getResultCode());
			message.setData(bundle);
			activity.handler.sendMessage(message);
        }	          
    }
}
