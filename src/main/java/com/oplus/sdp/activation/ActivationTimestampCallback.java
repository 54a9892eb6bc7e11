package com.oplus.sdp.activation;

import android.os.Bundle;

/**
 * Receives the network service's answer to an activation-timestamp request: the reply bundle,
 * whose "reg_time" holds the device's registration time ("" when it could not be fetched).
 */
public interface ActivationTimestampCallback {
    void onActivationTimestamp(Bundle data);
}
