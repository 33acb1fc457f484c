// Stand-in for Cordova's CordovaInterface (org.apache.cordova, the web-app host; its jar is not on the app's
// classpath): what a plug-in gets from the host.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
