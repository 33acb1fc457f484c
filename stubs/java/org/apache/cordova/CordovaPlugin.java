// Stand-in for Cordova's CordovaPlugin (org.apache.cordova, the web-app host; its jar is not on the app's
// classpath): a plug-in the host sets up with itself and then calls by action name.
package org.apache.cordova;

import org.json.JSONArray;

public abstract class CordovaPlugin {
    /** Set by the host before execute is called. */
    public CordovaInterface cordova;

    /** True if the action was known. */
    public abstract boolean execute(String action, JSONArray args, CallbackContext callbackContext);
}
