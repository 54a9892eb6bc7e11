package com.heytap.accessory;

/**
 * Stand-in for the accessory SDK's accessory service socket. No accessory framework exists here; only the type is
 * provided.
 */
public class BaseSocket {
}
