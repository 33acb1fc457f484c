// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi, which no registry here serves):
// the stand-in map needs no engine, so initializing only checks the context it is given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {}

    public static void initialize(Context context) {
        if (context == null) throw new IllegalArgumentException("context can not be null");
    }
}
