package com.oplus.sdp.intent7;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of intents whose key includes the service id even without the containServiceId flag.
 * Nothing in this build names such ids, so the set starts empty.
 */
public final class IntentIdConstants {
    public static final Set<Long> serviceIdIntents = ConcurrentHashMap.newKeySet();

    private IntentIdConstants() {
    }
}
