package com.oplus.sdp.taskapi;

/**
 * The outcome of an asynchronous operation: a result, an error code and message, or an exception,
 * once the operation completes.
 */
public abstract class Task<TResult> {

    public abstract boolean hasException();

    public abstract boolean hasError();

    public abstract boolean isSuccessful();

    public abstract void setError(int errorCode, String errorMessage);

    public abstract void setResult(TResult result);

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    public abstract Exception getException();

    public abstract TResult getResult();
}
