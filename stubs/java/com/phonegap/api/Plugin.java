// Stand-in for PhoneGap's Plugin (com.phonegap.api, the old web-app host; its jar is not on the app's
// classpath): a plug-in the host gives its context and then calls by action name.
package com.phonegap.api;

import android.content.Context;

import org.json.JSONArray;

public abstract class Plugin {
    /** Set by the host before execute is called. */
    public Context ctx;

    public abstract PluginResult execute(String action, JSONArray args, String callbackId);
}
