package com.oplus.sdp.advicecommute;

import kotlin.Result;

/**
 * Java access to kotlin.Result values boxed as Object (what ResultKt.createFailure returns).
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** The exception of a failed result, or null for a successful value. */
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Result.Failure) {
            return ((Result.Failure) result).exception;
        }
        return null;
    }
}
