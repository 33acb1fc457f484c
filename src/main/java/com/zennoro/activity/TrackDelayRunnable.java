/*
 * Computes trip statistics on the thread running it, waits 200 ms, then sends message 1 to the
 * activity's messageHandler. An interruption during the wait skips the message.
 */
package com.zennoro.activity;

class TrackDelayRunnable implements Runnable {
	final TripDetailsActivity activity;
	
	TrackDelayRunnable(TripDetailsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
        try {
            activity.computeStatistics(activity.tripTracks);
            Thread.sleep(200);
            activity.messageHandler.obtainMessage(1).sendToTarget();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }        
    }
}
