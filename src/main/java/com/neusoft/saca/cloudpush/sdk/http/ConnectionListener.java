/*
 * Four callbacks a connection's owner implements: a failure, incoming message text, success of a
 * typed step along with its request, and closing.
 */
package com.neusoft.saca.cloudpush.sdk.http;

import com.neusoft.saca.cloudpush.sdk.Exception.BaseException;
import com.neusoft.saca.cloudpush.sdk.code.ConnectionType;

/**
 * Callbacks of HTTPPersistentConnection.
 */
public interface ConnectionListener {

    void onError(BaseException e);

    void onMessage(String message);

    void onSuccessful(ConnectionType type, String req);

    void onConnectionClosed();
}
