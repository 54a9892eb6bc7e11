package com.oplus.contextaware.sort;

import java.util.UUID;

/**
 * Makes the request id set on the intents of one sort pass. The id kind (2 when a decision
 * algorithm runs, 1 without) leads the id, followed by the time and a random part, so no two
 * passes share an id.
 */
public final class RequestIdGenerator {

    public final String generateId(int kind) {
        return kind + "-" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
