/*
 * Callback that receives intent data, a success flag and the related subscription.
 */
package com.oplus.sdp.intent9;

import com.oplus.sdp.intent5.IntentData;
import com.oplus.sdp.intent5.Subscription;

public interface IntentCallback {
    void onResult(IntentData intentData, boolean isSuccess, Subscription subscription);
}
