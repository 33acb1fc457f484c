/*
 * Push settings with built-in defaults; the flags are kept as strings and turned into booleans
 * only by the is... accessors.
 */
package com.neusoft.saca.cloudpush.sdk.config;

public class ServiceConfig {

    private String server_url = "https://cloudpush.example:8083/CloudPushANC";
    private String host;
    private boolean socket = false;
    /**
     * isSdcardDb and isWifiStatus treat any value except "0" as on, including null or "true".
     * isDebug is on only for exactly "1", so "true" switches debug off.
     */
    private String sdcardDb = "0";
    private String wifiStatus = "1";
    private String debug = "1";

    public String getDebug() {
        return debug;
    }

    public String getSdcardDB() {
        return sdcardDb;
    }

    public String getServerUrl() {
        return server_url;
    }

    public boolean isDebug() {
        return "1".equals(debug);
    }

    public boolean isSdcardDb() {
        return !"0".equals(sdcardDb);
    }

    public boolean isSocket() {
        return socket;
    }

    public boolean isWifiStatus() {
        return !"0".equals(wifiStatus);
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setSdcardDB(String sdcardDb) {
        this.sdcardDb = sdcardDb;
    }

    public void setServerUrl(String serverUrl) {
        this.server_url = serverUrl;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

}
