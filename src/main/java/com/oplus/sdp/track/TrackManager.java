package com.oplus.sdp.track;

import com.oplus.sdp.log.TrackLogger;

/**
 * Holds the tracker's shared logger; reading LOGGER makes sure the tracker is set up before a task runs.
 */
public final class TrackManager {
    public static final TrackLogger LOGGER = new TrackLogger();
}
