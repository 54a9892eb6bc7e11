package com.oplus.sdp.track;

/**
 * Listener of the statistics reporting flow; StatisticsManager registers one with
 * TrackCallbackRegistry when the track SDK is set up.
 */
public interface TrackCallback {
}
