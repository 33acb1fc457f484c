/*
 * Checked BaseException subtype holding only a message, for HTTP setup.
 */
package com.neusoft.saca.cloudpush.sdk.Exception;

public class InitHttpException extends BaseException {

    public InitHttpException(String message) {
        super(message);
    }
}
