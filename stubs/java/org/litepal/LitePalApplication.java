// Stand-in for LitePal's LitePalApplication (org.litepal, which no registry here serves):
// an Application that keeps itself as the static context the DataSupport stand-in opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The running Application (the one Android started), else the last LitePalApplication made. */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (ReflectiveOperationException ignored) {
            // not running inside an Android process: use the kept one
        }
        if (sContext == null) throw new IllegalStateException("no application context for LitePal");
        return sContext;
    }
}
