/*
 * Parcelable holder of four strings that crosses the push service's binder.
 */
package com.neusoft.saca.cloudpush.sdk.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Register / unregister request of an app, sent as the JSON body of rest/anc/login and
 * rest/anc/deregister.
 */
public class RegInfo implements Parcelable {

    /**
     * Any of the four may be null; Parcel's writeString and readString carry null through.
     */
    private String appKey;
    private String appPackageName;
    private String imei;
    private String deviceToken;

    public RegInfo(String appKey, String appPackageName, String imei, String deviceToken) {
        this.appKey = appKey;
        this.appPackageName = appPackageName;
        this.imei = imei;
        this.deviceToken = deviceToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is appKey, package name, imei, device token; createFromParcel must read them
        // back in this same order.
        dest.writeString(appKey);
        dest.writeString(appPackageName);
        dest.writeString(imei);
        dest.writeString(deviceToken);
    }

    public static final Parcelable.Creator<RegInfo> CREATOR = new Parcelable.Creator<RegInfo>() {
        @Override
        public RegInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads fill the constructor
            // parameters in the order they were written.
            return new RegInfo(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public RegInfo[] newArray(int size) {
            return new RegInfo[size];
        }
    };
}
