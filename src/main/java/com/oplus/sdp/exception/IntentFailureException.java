/*
 * Concrete intent exception that only passes its message up to IntentException.
 */
package com.oplus.sdp.exception;

public final class IntentFailureException extends IntentException {
    public IntentFailureException(String errorMsg) {
        super(errorMsg);
    }
}
