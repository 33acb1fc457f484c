/*
 * Parcelable with no fields: writeToParcel writes nothing and createFromParcel reads nothing, so
 * every unparcel yields a fresh empty instance.
 */
package com.neusoft.saca.cloudpush.sdk.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message an app hands to ICloudPushService.sendMessage; it carries nothing the service reads.
 */
public class Message implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            // Reads nothing, to match the empty write; adding fields means changing both sides in
            // the same order.
            return new Message();
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
