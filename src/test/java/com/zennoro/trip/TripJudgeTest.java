package com.zennoro.trip;

import static org.junit.Assert.assertEquals;

import com.zennoro.bean.TripTrack;
import com.zennoro.jni.NDkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native judge's start/stop decisions (libjudge_auto_trip, built from src/main/c). */
@RunWith(RobolectricTestRunner.class)
public class TripJudgeTest {
    private final NDkInterface judge = new NDkInterface();

    private int feed(double speed, int times) {
        int j = 0;
        for (int k = 0; k < times; k++) {
            TripTrack tt = new TripTrack();
            tt.setTripTrack(0, "2024-05-01 08:00:00", speed == 0 ? 0 : 121.6, speed == 0 ? 0 : 38.9, speed);
            j = judge.judgeGpsInfoAtNative(tt).getJudge();
        }
        return j;
    }

    @Test
    public void drivingStartsAfterThreeFastFixesAndEndsAfterALongStop() {
        judge.initTrackRtRecMod();
        assertEquals(-1, feed(30, 2));
        assertEquals(-1, feed(3, 1)); // a slow fix starts the count again
        assertEquals(-1, feed(30, 2));
        assertEquals(1, feed(30, 1));
        assertEquals(1, feed(0, 89)); // a red light or a gap in the fix keeps the drive
        assertEquals(1, feed(40, 1));
        assertEquals(1, feed(2, 89));
        assertEquals(0, feed(2, 1));
        assertEquals(-1, feed(2, 1));
        feed(30, 3);
        judge.exitTrackRtRecMod();
        assertEquals(-1, feed(30, 1));
    }
}
