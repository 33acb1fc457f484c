/*
 * Shared Gson-mapped fields for push messages: a device token under "DT" and a timestamp under
 * "TS".
 */
package com.neusoft.saca.cloudpush.sdk.message;

import com.google.gson.annotations.SerializedName;

public class BaseMessage {
    
    public static final int SUCCESS = 2000;
    
    @SerializedName("DT")
    protected String deviceToken;
    
    
    /**
     * Read by CloudPushMessage.getSendDate as epoch milliseconds, where a value of 0 or less means
     * no send time.
     */
    @SerializedName("TS")
    protected long timeStamp;
    
    public String getDeviceToken() {
        return deviceToken;
    }
    
    public long getTime() {
        return timeStamp;
    }
    
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
    
    public void setTime(long time) {
        this.timeStamp = time;
    }
    
}
