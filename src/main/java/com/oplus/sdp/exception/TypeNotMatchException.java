package com.oplus.sdp.exception;

/**
 * The value held by an encrypted data holder is not of the type the caller asked for.
 */
public class TypeNotMatchException extends Exception {
    public TypeNotMatchException(String message) {
        super(message);
    }
}
