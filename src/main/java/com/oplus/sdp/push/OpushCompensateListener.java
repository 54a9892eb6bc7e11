package com.oplus.sdp.push;

/**
 * Told when compensation data for an earlier push arrives, as the pushed JSON text.
 */
public interface OpushCompensateListener {
    void onCompensate(String stringDataJson);
}
