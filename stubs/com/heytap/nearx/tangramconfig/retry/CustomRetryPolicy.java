package com.heytap.nearx.tangramconfig.retry;

/**
 * Stand-in for the cloud config SDK's custom retry policy: it counts the retries made.
 */
public class CustomRetryPolicy {
    public int retryCount;

    /** One retry has been made. */
    public static void updateRetryCount(CustomRetryPolicy policy) {
        policy.retryCount++;
    }
}
