package com.oplus.sdp.track;

/**
 * A log message built only when it is written (TrackLogger calls get() and prints the text), so
 * costly messages cost nothing while their level is off.
 */
public interface ChattyMessage {
    Object get();
}
