/*
 * Outcome callback: failure carries a message, and success carries a message plus a
 * ResultListener.
 */
package com.oplus.sdp.boundless;

import com.oplus.sdp.listener2.ResultListener;

public interface BoundlessLocationListener {
    void onFailure(String message);

    void onSuccess(String message, ResultListener listener);
}
