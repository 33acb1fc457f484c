/*
 * Declares three native methods backed by the judge_auto_trip library, which loads at class
 * initialization; a failed load is only printed.
 */
package com.zennoro.jni;

import com.zennoro.bean.TripTrack;

public class NDkInterface {
	public native TripTrack judgeGpsInfoAtNative(TripTrack trackInfoTrackNoS);
	public native void initTrackRtRecMod();
	public native void exitTrackRtRecMod();
    static {
    	try {
			System.loadLibrary("judge_auto_trip");
		} catch (Exception | UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
    }   
}
