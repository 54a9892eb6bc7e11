package com.oplus.sdp.dispatch;

import com.oplus.sdp.factrequest.FactRequest;

/**
 * Fence helpers of the collectors: a fence is removed by sending a request that names only its key.
 */
public final class FenceUtils {

    private FenceUtils() {
    }

    /**
     * Adds the key to the builder and executes the request, which removes the fence registered under it.
     */
    public static void removeFence(FactRequest.Builder builder, String key) {
        builder.addKey(key);
        builder.build().execute();
    }
}
