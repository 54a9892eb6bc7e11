package com.oplus.sdp.track;

/**
 * A unit of tracker work, run on whichever thread the tracker hands it to.
 */
public interface TrackTask extends Runnable {
}
