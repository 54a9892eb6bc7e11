package com.oplus.apprecommend;

/**
 * Entry point of the app recommendation: keeps the latest screen state it is told about and
 * the time of the last collection round.
 */
public final class AppRecommendManager {
    public static final Companion Companion = new Companion();
    private static final AppRecommendManager INSTANCE = new AppRecommendManager();

    /** Last screen state reported by the screen collector. */
    public volatile boolean isScreenOn;
    /** Wall-clock time of the last collect() call, 0 before the first. */
    public volatile long lastCollectTime;

    public static final class Companion {
        public final AppRecommendManager getINSTANCE() {
            return INSTANCE;
        }
    }

    public final void screenStateChanged(boolean screenOn) {
        this.isScreenOn = screenOn;
    }

    public final void collect() {
        this.lastCollectTime = System.currentTimeMillis();
    }
}
