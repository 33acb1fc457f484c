// Stand-in for Cordova's CallbackContext (org.apache.cordova, the web-app host; its jar is not on the app's
// classpath): names the script call a plug-in answers; the plug-ins here only keep it.
package org.apache.cordova;

public class CallbackContext {
    private final String callbackId;

    public CallbackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
