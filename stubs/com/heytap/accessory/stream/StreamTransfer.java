package com.heytap.accessory.stream;

/**
 * Stand-in for the accessory SDK's stream transfer channel. No accessory framework exists here; only the type is
 * provided.
 */
public class StreamTransfer {
}
