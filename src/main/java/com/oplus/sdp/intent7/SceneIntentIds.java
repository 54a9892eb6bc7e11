package com.oplus.sdp.intent7;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Intent ids that the travelling scene treats specially: train-trip intents (keyed by
 * trainTripId) and cloud intents (copied into every active scene). Nothing in this build names
 * such ids, so both sets start empty; whoever learns an id adds it here.
 */
public final class SceneIntentIds {
    public static final Set<Long> trainTripIntentIds = ConcurrentHashMap.newKeySet();
    public static final Set<Long> cloudIntentIds = ConcurrentHashMap.newKeySet();

    private SceneIntentIds() {
    }
}
