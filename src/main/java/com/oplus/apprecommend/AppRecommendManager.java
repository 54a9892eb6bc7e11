package com.oplus.apprecommend;

import com.oplus.apprecommend.cardEventProcessor.AppCardEventManager;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.recommendcard.ClickExposeStats;
import com.oplus.sdp.statistics.DaysChangeListeners;

/**
 * Entry point of the app recommendation: keeps the latest screen state it is told about and
 * the time of the last collection round. The first round, run once the service has started,
 * registers the card click and exposure counting and turns recommendation on.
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

    public final synchronized void collect() {
        if (this.lastCollectTime == 0L) {
            AppCardEventManager.Holder.getInstance().registerEventListener(ClickExposeStats.eventTypes, ClickExposeStats.clickExposeListener);
            DaysChangeListeners.addListener(ClickExposeStats.dailyCleanupTask);
            AppRecommendUtil.recommendEnabled = Boolean.TRUE;
        }
        this.lastCollectTime = System.currentTimeMillis();
    }
}
