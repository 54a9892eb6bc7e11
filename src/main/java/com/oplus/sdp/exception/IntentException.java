/*
 * Abstract base that extends Throwable directly, so its subclasses are checked and must be
 * declared or caught.
 */
package com.oplus.sdp.exception;

public abstract class IntentException extends Throwable {
    public IntentException(String errorMsg) {
        super(errorMsg);
    }
}
