// The push service's binder interface; the build makes ICloudPushService.java from it with aidl.
package com.neusoft.saca.cloudpush.sdk.service.aidl;

import com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo;
import com.neusoft.saca.cloudpush.sdk.service.aidl.Message;

interface ICloudPushService {
    int connect(String url, String deviceToken, String verificationCode, boolean isReConnection);

    int unregister(String url, in RegInfo regInfo);

    String getDeviceToken();

    void setDebug(boolean bDebug);

    void disconnect();

    void heartbeat();

    boolean isConnected();

    int register(String url, in RegInfo regInfo);

    int sendMessage(String appKey, in Message client);
}
