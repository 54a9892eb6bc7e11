/*
 * Callback interface that receives one result value of type O.
 */
package com.oplus.sdp.activity;

public interface ResultCallback<O> {
    void onResult(O result);
}
