/*
 * Kinds of connection step reported through ConnectionListener.onSuccessful.
 */
package com.neusoft.saca.cloudpush.sdk.code;

public enum ConnectionType {
    CONNECTION, RECONNECTION, LOGIN, UNREGISTER
}
