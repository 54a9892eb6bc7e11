package com.oplus.sdp.logtag;

/**
 * The prefix of the data collectors' log tags.
 */
public final class TagPrefix {
    public static final String TAG = "DataCollector_";

    private TagPrefix() {
    }
}
