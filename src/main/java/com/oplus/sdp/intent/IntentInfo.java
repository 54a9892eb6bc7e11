package com.oplus.sdp.intent;

/**
 * The dispatch pool setting the RouteManager shares between its instances: the size it was
 * made with.
 */
public final class IntentInfo {
    public final int size;

    public IntentInfo(int size) {
        this.size = size;
    }
}
