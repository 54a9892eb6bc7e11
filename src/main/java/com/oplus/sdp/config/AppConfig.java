package com.oplus.sdp.config;

/**
 * The account SDK's app configuration object and the device-info keys.
 *
 * <p>The code hides the key strings (the class and system-property names are blanked where they are used), so
 * they stay blank here; nothing is decoded. The app's event hub is {@link com.oplus.sdp.eventhub.EventHubBus}.
 */
public final class AppConfig {
    /** The configuration the account SDK's request interceptor reads. */
    public static final AppConfig INSTANCE = new AppConfig();

    public static final String className = "";
    public static final String regionKey = "";
    public static final String legacyRegionKey = "";
    public static final String VALUE = "";

    private AppConfig() {
    }
}
