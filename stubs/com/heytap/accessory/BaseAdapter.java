package com.heytap.accessory;

/**
 * Stand-in for the accessory SDK's accessory framework adapter. No accessory framework exists here; only the type is
 * provided.
 */
public class BaseAdapter {
    /** The adapter's deferred start step (minified name kept); with no accessory framework there is nothing to start. */
    public static void a(BaseAdapter adapter) {
    }
}
