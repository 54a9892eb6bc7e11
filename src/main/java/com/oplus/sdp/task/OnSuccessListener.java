/*
 * Callback that receives the result of a successful operation, typed by TResult.
 */
package com.oplus.sdp.task;

public interface OnSuccessListener<TResult> {
    public void onSuccess(TResult result);
}
