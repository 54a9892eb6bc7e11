package com.oplus.sdp.task;

/**
 * Completion of one asynchronous service call: the result on success, the exception on failure.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception exception);
}
