package com.heytap.accessory.stream;

/**
 * Stand-in for the accessory SDK's stream transfer channel. No accessory framework exists here; only the type is
 * provided.
 */
public class StreamTransfer {
    /** The SDK's posted step on a transfer; with no accessory framework there is nothing to do. */
    public static void e(StreamTransfer transfer) {
    }
}
