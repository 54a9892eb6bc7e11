package com.heytap.accessory;

/**
 * Stand-in for the accessory SDK's accessory framework adapter. No accessory framework exists here; only the type is
 * provided.
 */
public class BaseAdapter {
}
