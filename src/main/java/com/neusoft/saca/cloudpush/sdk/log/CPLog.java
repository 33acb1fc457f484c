/*
 * Static wrappers over android.util.Log, each gated by one public flag.
 */
package com.neusoft.saca.cloudpush.sdk.log;

import android.util.Log;

/**
 * Log of the push SDK: android.util.Log, written only while debug is on.
 */
public class CPLog {

    /**
     * Shared by every caller in the process; while false, each method here returns without
     * logging, error logs included.
     */
    public static boolean debug = false;

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (debug) Log.e(tag, msg, e);
    }
}
