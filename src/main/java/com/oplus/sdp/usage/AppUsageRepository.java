package com.oplus.sdp.usage;

/**
 * Holds the current active-app record; it stays null until a record is set.
 */
public final class AppUsageRepository {
    private static final AppUsageRepository INSTANCE = new AppUsageRepository();

    public static final class Companion {
        public static AppUsageRepository getInstance() {
            return INSTANCE;
        }
    }

    public volatile ActiveAppRecord activeAppRecord;
}
