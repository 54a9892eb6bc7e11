package com.oplus.sdp.intent7;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of intents that, in the group-card scene, are sent on as exits rather than dispatched.
 * Nothing in this build names such ids, so the set starts empty.
 */
public final class IntentIds {
    public static final Set<Long> ids = ConcurrentHashMap.newKeySet();

    private IntentIds() {
    }
}
