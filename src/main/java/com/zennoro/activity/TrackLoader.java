/*
 * Loads a trip's GPS track for TripDetailsActivity as a Runnable. run first reads the trip's
 * points from the local GpsTable store in timestamp order. If none exist it asks the track_rawdata
 * endpoint, caches a non-empty answer locally, and otherwise posts message 0 with status codes to
 * the activity's handler. A found track is stored in activity.tripTracks before loadTrackRunnable
 * starts on a new thread and bad behaviors load.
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

public class TrackLoader implements Runnable {

    final TripDetailsActivity activity;
    private String tripId;

    private Context context;

    public TrackLoader(TripDetailsActivity activity, Context context, String tripId) {
        this.activity = activity;
        this.tripId = tripId;
        this.context = context;
    }

    /**
     * Returns null when the store has no rows, which run takes as the cue to fetch from the
     * server; an exception while converting rows is only logged, so a partial list can come back.
     */
    private List<TripTrack> queryTrackPoints(String tripId) {
        List<GpsTable> list = DataSupport.select("lon", "lat", "timestamp", "speed").where("tripid = ?", tripId).order("timestamp" + " ASC").find(GpsTable.class);
        List<TripTrack> infoList = new ArrayList<>();
        try{
            if (list != null && list.size() > 0) {
                for(GpsTable table:list){
                    TripTrack info = new TripTrack(table.getLon(), table.getLat(), table.getTimestamp(), table.getSpeed());
                    infoList.add(info);
                }
            } else {
                return null;
            }
        }catch (Exception e){
            Log.e("Track", e.toString());
        }
        return infoList;
    }

    /**
     * Each point becomes its own row marked isup 1 and tagged with the current user id; a row that
     * fails to save is logged and skipped so the rest still go in, but a tripId that is not an int
     * throws NumberFormatException out of the loop.
     */
    public void saveTrackPoints(String tripId, List<TripTrack> trackList) {
        for (TripTrack track : trackList) {
            GpsTable myTrack = new GpsTable();
            myTrack.setTripId(Integer.parseInt(tripId));
            myTrack.setTimestamp(track.getTime());
            myTrack.setAccountname(SessionManager.getInstance().getUserId());
            myTrack.setLon(track.getLongitude());
            myTrack.setLat(track.getLatitude());
            myTrack.setSpeed(track.getSpeed());
            myTrack.setIsup(1);
            try{
                myTrack.saveThrows();
            }catch (Exception e){
                Log.e(TripDetailsActivity.logTag, e.toString());
            }
        }
    }

    public void run() {
        // The field is overwritten even with null, so no track from an earlier load survives into
        // this one.
        this.activity.tripTracks = queryTrackPoints(tripId);
        if (this.activity.tripTracks != null) {
            new Thread(this.activity.loadTrackRunnable).start();
            this.activity.loadBadBehaviors(this.tripId);
        } else {
            ApiRequest request = new ApiRequest(this.activity, "/sensteerappserver/trip/track_rawdata");
            request.addParam("token", SessionManager.getInstance().getToken());
            request.addParam("tripid", tripId);
            request.addParam("step", String.valueOf(this.activity.requestType));
            List<TripTrack> tripTracks = request.getList(TripTrack.class);

            if (tripTracks != null) {
                if (tripTracks.size() > 0) {
                    this.activity.tripTracks = tripTracks;
                    new Thread(this.activity.loadTrackRunnable).start();
                    this.activity.loadBadBehaviors(this.tripId);
                    // Saving after the track thread starts means a later run for this trip finds
                    // the points locally and skips the request.
                    saveTrackPoints(tripId, tripTracks);
                } else {

                    // An empty server list and a failed request both post message 0; only the
                    // failure case also carries ResultCode.
                    Message msg = this.activity.messageHandler.obtainMessage(0);
                    Bundle data = new Bundle();
                    data.putString("ResponseCode", request.getStatusCode2());
                    msg.setData(data);
                    this.activity.messageHandler.sendMessage(msg);
                }
            } else {
                Log.i(TripDetailsActivity.logTag, "getTripTrackInfo ErrorCallBack");

                Message msg = this.activity.messageHandler.obtainMessage(0);
                Bundle data = new Bundle();
                data.putString("ResponseCode", request.getStatusCode2());
                data.putString("ResultCode", request.getResultCode());
                msg.setData(data);
                this.activity.messageHandler.sendMessage(msg);
            }
        }
    }
}
