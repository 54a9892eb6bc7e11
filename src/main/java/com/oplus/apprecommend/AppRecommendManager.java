package com.oplus.apprecommend;

import com.oplus.apprecommend.advertisement.AdvertisementManager;
import com.oplus.apprecommend.cardEventProcessor.AppCardEventDataCounter;
import com.oplus.apprecommend.cardEventProcessor.AppCardEventManager;
import com.google.gson.Gson;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.deepthinker.sdk.app.apprecommend.AppRecommendClient;
import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import com.oplus.sdp.dispatch2.ChannelInitializer;
import com.oplus.sdp.intent.IntentStatistics;
import com.oplus.sdp.recall.AppRecallManager;
import com.oplus.sdp.task.TaskExecutors;
import com.oplus.sdp.tasks.FailureExecutorListener;
import org.koin.java.KoinJavaComponent;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.recommendcard.ClickExposeStats;
import com.oplus.sdp.recommendcard.CtrProbabilityCalculator;
import com.oplus.sdp.statistics.DaysChangeListeners;

/**
 * Entry point of the app recommendation: keeps the latest screen state it is told about and
 * the time of the last collection round. The first round, run once the service has started,
 * registers the card click and exposure counting and the day listeners of the recommendation (day
 * cleanup, weekly show rate, daily config report), starts the ad manager (ad positions, request
 * counters and their daily reset), turns recommendation on, reads whether the assistant screen is
 * on, opens the card channels, registers for DeepThinker's app recommendations and starts the
 * recall of the push config's recall type.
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
            // The day counts saved before a restart are taken back before new events add to them.
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.TreeMap<Integer, Integer>>() { }.getType();
            String clicks = AppRecommendPrefs.getValue("xiaobu_query_click");
            String exposes = AppRecommendPrefs.getValue("xiaobu_query_expose");
            if (clicks != null && exposes != null) {
                ClickExposeStats.clickCounts = new Gson().fromJson(clicks, type);
                ClickExposeStats.exposeCounts = new Gson().fromJson(exposes, type);
            }
            AppCardEventManager.Holder.getInstance().registerEventListener(ClickExposeStats.eventTypes, ClickExposeStats.clickExposeListener);
            AppCardEventManager.Holder.getInstance().registerEventListener(ClickExposeStats.eventTypes, AppCardEventDataCounter.INSTANCE);
            DaysChangeListeners.addListener(ClickExposeStats.dailyCleanupTask);
            DaysChangeListeners.addListener(CtrProbabilityCalculator.showRateRefreshTask);
            DaysChangeListeners.addListener(AppOpushManager.reporter);
            AdvertisementManager.INSTANCE.init();
            AppRecommendUtil.recommendEnabled = Boolean.TRUE;
            AppRecommendUtil.updateAssistantState();
            ChannelInitializer.INSTANCE.initialize();
            AppRecommendClient.registerAppRecommendAsync(KoinJavaComponent.get(AppRecommendAdapter.class))
                    .addListener(new FailureExecutorListener(new TaskExecutors.DefaultExecutor(), IntentStatistics.INSTANCE));
            AppRecallManager.instance.getValue().startRecall();
        }
        this.lastCollectTime = System.currentTimeMillis();
    }
}
