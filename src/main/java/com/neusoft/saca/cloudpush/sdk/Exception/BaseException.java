/*
 * Checked exception carrying only a message; the push SDK's exceptions extend it.
 */
package com.neusoft.saca.cloudpush.sdk.Exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
