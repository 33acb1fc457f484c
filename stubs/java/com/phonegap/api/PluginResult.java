// Stand-in for PhoneGap's PluginResult (com.phonegap.api, the old web-app host; its jar is not on the app's
// classpath): what a plug-in answers.
package com.phonegap.api;

public class PluginResult {
    public enum Status { OK, ERROR }

    private final Status status;

    public PluginResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
