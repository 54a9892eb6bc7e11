package com.oplus.sdp.platform;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Platforms (launcher or assistant packages) allowed to open quick-app channels: package name to
 * its signing-certificate digest.
 */
public final class PlatformRegistry {
    public static final ConcurrentHashMap<String, String> platforms = new ConcurrentHashMap<>();
}
