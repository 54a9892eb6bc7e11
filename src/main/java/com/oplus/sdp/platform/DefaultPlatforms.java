package com.oplus.sdp.platform;

import java.util.HashMap;

/**
 * Built-in allowed platforms, put into PlatformRegistry before the saved config. None are built in
 * here; ChannelInitializer adds the known launchers itself.
 */
public final class DefaultPlatforms {
    public static final HashMap<String, String> platforms = new HashMap<>();
}
