/*
 * judge_auto_trip: the driving judge behind com.zennoro.jni.NDkInterface.
 *
 * TripScheduler hands in one TripTrack about every 2 s (speed in km/h; longitude, latitude and
 * speed 0 when there is no fix) and reads back its judge field:
 *   1  driving: START_COUNT fixes in a row at START_SPEED or more start it; it then holds through
 *      short stops and gaps in the fix,
 *   0  the drive has ended: STOP_COUNT samples in a row below STOP_SPEED (or without a fix),
 *  -1  not driving, or nothing known yet.
 * initTrackRtRecMod and exitTrackRtRecMod forget the state.
 */
#include <jni.h>

#define START_SPEED 20.0
#define START_COUNT 3
#define STOP_SPEED 5.0
#define STOP_COUNT 90

static int driving;
static int fastCount;
static int slowCount;

static void reset(void)
{
    driving = 0;
    fastCount = 0;
    slowCount = 0;
}

static int judge(double lon, double lat, double speed)
{
    int fix = lon != 0 || lat != 0;
    if (!driving) {
        fastCount = fix && speed >= START_SPEED ? fastCount + 1 : 0;
        if (fastCount < START_COUNT)
            return -1;
        driving = 1;
        slowCount = 0;
        return 1;
    }
    slowCount = fix && speed >= STOP_SPEED ? 0 : slowCount + 1;
    if (slowCount < STOP_COUNT)
        return 1;
    reset();
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_zennoro_jni_NDkInterface_judgeGpsInfoAtNative(JNIEnv *env, jobject self, jobject track)
{
    jclass cls;
    if (track == NULL)
        return NULL;
    cls = (*env)->GetObjectClass(env, track);
    (*env)->SetIntField(env, track, (*env)->GetFieldID(env, cls, "judge", "I"),
            judge((*env)->GetDoubleField(env, track, (*env)->GetFieldID(env, cls, "longitude", "D")),
                  (*env)->GetDoubleField(env, track, (*env)->GetFieldID(env, cls, "latitude", "D")),
                  (*env)->GetDoubleField(env, track, (*env)->GetFieldID(env, cls, "speed", "D"))));
    return track;
}

JNIEXPORT void JNICALL Java_com_zennoro_jni_NDkInterface_initTrackRtRecMod(JNIEnv *env, jobject self)
{
    reset();
}

JNIEXPORT void JNICALL Java_com_zennoro_jni_NDkInterface_exitTrackRtRecMod(JNIEnv *env, jobject self)
{
    reset();
}
