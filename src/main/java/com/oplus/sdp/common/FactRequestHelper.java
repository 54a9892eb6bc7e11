package com.oplus.sdp.common;

import com.oplus.sdp.factrequest.FactRequest;

/**
 * Short form of building and running a fact request for one key.
 */
public final class FactRequestHelper {
    private FactRequestHelper() {
    }

    public static void executeWithKey(FactRequest.Builder builder, String key) {
        builder.addKey(key);
        builder.build().execute();
    }
}
