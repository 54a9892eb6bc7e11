/*
 * Tracks whether the screen is on and whether it is locked, and reports both to a shared fact
 * store instance. collect takes a snapshot of each state, then registers two fences, each with its
 * own callback. Each callback sets the state its event carries, re-reads the other state from a
 * snapshot and pushes the pair onward. The lock callback also decides whether to publish the AI
 * brief and may upload the lock state for context recommendation. stopCollect clears both fields
 * and releases the two keys.
 */
package com.oplus.sdp.collector3;

import android.os.Bundle;

import com.oplus.apprecommend.AppRecommendManager;
import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.aibrief2.AiBriefCollector;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.contextrecommend.ContextRecommendManager;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.screenfence.ScreenInteractiveEvent;
import com.oplus.sdp.screenfence.ScreenInteractiveFence;
import com.oplus.sdp.screenquery.ScreenOnStateFetcher;
import com.oplus.sdp.screeninteractive.ScreenInteractiveState;
import kotlin.Lazy;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.lockfence.ScreenLockEvent;
import com.oplus.sdp.lockfence.LockFenceConfig;
import com.oplus.sdp.screenlock.ScreenLockState;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.profile2.ProfileResponseFetcher;
import kotlin.LazyKt;
import com.oplus.sdp.common.AppLogger;

import java.util.HashMap;

public final class ScreenDataCollector implements DataCollector {
    /**
     * Null until collect runs and null again after stopCollect; written by collect and by both
     * callbacks without locking.
     */
    public Boolean isScreenOn;
    public Boolean isScreenLocked;
    public final String screenLockedKey;
    public final String screenOnKey;
    /**
     * Fact store instance resolved on the first getValue and used as a FocusModeReceiver for each
     * state update.
     */
    public final Lazy listener;

    public ScreenDataCollector() {
        this.screenLockedKey = ContextHolder.keyOf("SCREEN_LOCKED");
        this.screenOnKey = ContextHolder.keyOf("SCREEN_ON");
        this.listener = LazyKt.lazy(ScreenFactStoreProvider.INSTANCE);
    }

    public static boolean readScreenOn() {
        // Compares the fetched body with SCREEN_ON by reference, so any other state or a null body
        // gives false.
        boolean z = (ScreenInteractiveState) new ScreenOnStateFetcher().fetch().getBody() == ScreenInteractiveState.SCREEN_ON;
        SceneUtils.queryMetisValue("ScreenDataCollector", ValueUtils.concatBoolean("getScreenInteractiveStateSnapshot state: ", z));
        return z;
    }

    public static boolean readScreenLocked() {
        // Same pattern for the lock state: only LOCKED gives true.
        boolean z = (ScreenLockState) new ProfileResponseFetcher().fetchResponse().getBody() == ScreenLockState.LOCKED;
        SceneUtils.queryMetisValue("ScreenDataCollector", ValueUtils.concatBoolean("getScreenLockStateSnapshot state: ", z));
        return z;
    }

    @Override
    public final void init() {
    }

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("ScreenDataCollector", "collect >>>");
        // Snapshots are taken before the fences are registered, so the receiver gets a state even
        // before any event arrives.
        this.isScreenLocked = readScreenLocked();
        this.isScreenOn = readScreenOn();
        ((FocusModeReceiver) this.listener.getValue()).updateScreenState(this.isScreenLocked, this.isScreenOn);
        // Registers the interactive fence under screenOnKey; the lock fence below is registered
        // even when this one fails.
        ScreenInteractiveFence fence = new ScreenInteractiveFence(200L, 200L, 3);
        ScreenInteractiveFenceCallback callback = new ScreenInteractiveFenceCallback();
        FactRequest.Builder builder = new FactRequest.Builder();
        String key = this.screenOnKey;
        builder.addFact(key, fence, callback);
        FactRequest request = builder.build();
        Response<Void> interactiveResponse = request.execute();
        // Only code 1 is logged, but any non-zero code counts as a failure below.
        if (interactiveResponse.getCode() == 1) {
            SceneUtils.updateMetisValue("ScreenDataCollector", VisibilityUtils.appendResponseMessage(interactiveResponse, ValueUtils.newStringBuilder("createScreenInteractiveFence fail: ")));
        }
        boolean interactiveFailed = interactiveResponse.getCode() != 0;
        LockFenceConfig kFence = new LockFenceConfig(3);
        ScreenLockFenceCallback kCallback = new ScreenLockFenceCallback();
        FactRequest.Builder kBuilder = new FactRequest.Builder();
        String kFenKey = this.screenLockedKey;
        kBuilder.addFact(kFenKey, kFence, kCallback);
        FactRequest kRequest = kBuilder.build();
        // The lock fence uses the same request pattern under screenLockedKey.
        Response<Void> kResponse = kRequest.execute();
        if (kResponse.getCode() == 1) {
            SceneUtils.updateMetisValue("ScreenDataCollector", VisibilityUtils.appendResponseMessage(kResponse, ValueUtils.newStringBuilder("createScreenLockedFence fail: ")));
        }
        boolean lockFailed = kResponse.getCode() != 0;
        // Bitwise OR of the two flags, so the result is 0 only when both requests returned 0. For
        // example, interactive code 0 and lock code 2 give 0 | 1 = 1.
        return (interactiveFailed ? 1 : 0) | (lockFailed ? 1 : 0);
    }

    @Override
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("ScreenDataCollector", "stopCollect >>>");
        // The fields are cleared first, so readers see null rather than stale states after
        // stopping.
        this.isScreenOn = null;
        this.isScreenLocked = null;
        FactRequest.Builder builder = new FactRequest.Builder();
        String key = this.screenLockedKey;
        // The lock key is released with addKey and execute, and that response is ignored; the on
        // key goes through resetStream instead.
        builder.addKey(key);
        FactRequest request = builder.build();
        request.execute();
        FactRequest.Builder builder2 = new FactRequest.Builder();
        String key2 = this.screenOnKey;
        AlgorithmNames.resetStream(builder2, key2);
    }

    /**
     * Handles interactive-fence events: the screen-on state comes from the event, and the lock
     * state comes from a fresh snapshot.
     */
    public final class ScreenInteractiveFenceCallback implements EventReceiver {
        @Override
        public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext context) {
            ScreenInteractiveEvent interactiveEvent;
            Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
            Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
            ScreenDataCollector collector = ScreenDataCollector.this;
            if (fenceEvent instanceof ScreenInteractiveEvent) {
                interactiveEvent = (ScreenInteractiveEvent) fenceEvent;
            } else {
                interactiveEvent = null;
            }
            // Only state 2 sets isScreenOn to true; an event of another type yields false rather
            // than an exception.
            collector.isScreenOn = interactiveEvent != null && interactiveEvent.state == 2;
            collector.isScreenLocked = ScreenDataCollector.readScreenLocked();
            SceneUtils.queryMetisValue("ScreenDataCollector", ValueUtils.newStringBuilder("ScreenInteractiveFenceCallback isScreenOn: ").append(collector.isScreenOn).append(", isLocked: ").append(collector.isScreenLocked).toString());
            ((FocusModeReceiver) collector.listener.getValue()).updateScreenState(collector.isScreenLocked, collector.isScreenOn);
            // Besides the fact store, AppRecommendManager is told of the new on state.
            AppRecommendManager.Companion.getINSTANCE().screenStateChanged(collector.isScreenOn);
        }
    }

    /**
     * Handles lock-fence events, then applies the AI brief and context-recommendation side
     * effects.
     */
    public final class ScreenLockFenceCallback implements EventReceiver {
        @Override
        public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext context) {
            ScreenLockEvent lockEvent;
            Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
            Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
            ScreenDataCollector collector = ScreenDataCollector.this;
            if (fenceEvent instanceof ScreenLockEvent) {
                lockEvent = (ScreenLockEvent) fenceEvent;
            } else {
                lockEvent = null;
            }
            // Only state 1 counts as locked; an event of another type counts as unlocked.
            collector.isScreenLocked = lockEvent != null && lockEvent.state == 1;
            collector.isScreenOn = ScreenDataCollector.readScreenOn();
            SceneUtils.queryMetisValue("ScreenDataCollector", ValueUtils.newStringBuilder("ScreenLockCallback isLocked: ").append(collector.isScreenLocked).append(", isScreenOn: ").append(collector.isScreenOn).toString());
            ((FocusModeReceiver) collector.listener.getValue()).updateScreenState(collector.isScreenLocked, collector.isScreenOn);

            AiBriefCollector aiBriefCollector = AiBriefCollector.INSTANCE.getValue();
            boolean screenLocked = collector.isScreenLocked;
            boolean screenOn = collector.isScreenOn;
            // The AI brief is only pushed when the screen is on and unlocked.
            if (!screenLocked && screenOn) {
                // The checks run in order, and each one logs and stops on failure: collector not
                // started, then UMS metadata false (a null lookup passes), then the hour window.
                if (!aiBriefCollector.collectStarted) {
                    SceneUtils.warn("AiBriefCollector", "Metis is not initialized\uff0cwait a moment.");
                } else if (Intrinsics.areEqual(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "isSupportAiFlow"), Boolean.FALSE)) {
                    SceneUtils.warn("AiBriefCollector", "UMS is not support AiFlow.");
                } else {
                    // Hour of day from the current wall-clock time, compared with the collector's
                    // configured window.
                    int currentHour = AppLogger.hourOfDay(System.currentTimeMillis());
                    int startHour = aiBriefCollector.startHour;
                    // The window is half-open, [startHour, endHour): with 8 and 22, hour 8 passes
                    // and hour 22 is rejected.
                    if (!(currentHour < aiBriefCollector.endHour && startHour <= currentHour)) {
                        SceneUtils.queryMetisValue("AiBriefCollector", ValueUtils.newStringBuilder("Not int time range[").append(aiBriefCollector.startHour).append(", ").append(aiBriefCollector.endHour).append("), currHourInt: ").append(currentHour).toString());
                    } else {
                        long lastTime = PreferenceUtils.getLong2(aiBriefCollector.getContext(), "ai_brief_publish_time", 0L);
                        String policyName = PreferenceUtils.getString2(aiBriefCollector.getContext(), "ai_brief_intent_policy", "");
                        SceneUtils.info("AiBriefCollector", "lastTime: " + lastTime + ", policyName: " + policyName);
                        // If a brief was already published today for the stored policy, only the
                        // timer is rescheduled, starting from the stored time.
                        if (AiBriefCollector.isPublishedToday(lastTime, policyName)) {
                            aiBriefCollector.rescheduleTimer(lastTime, policyName);
                        } else {
                            // endTimeMillis is set before the remaining lifetime is computed and
                            // the intent is sent.
                            aiBriefCollector.endTimeMillis = aiBriefCollector.computeEndTime();
                            // Remaining seconds for the brief, derived from the current hour, then
                            // logged and passed as the intent's lifetime.
                            int minLifeTime = aiBriefCollector.getRemainingSeconds(currentHour, "XIAOBU_AI_BRIEF");
                            SceneUtils.info("AiBriefCollector", FormatUtils.concatInt("ScreenOn sendDirectIntent minLifeTime = ", minLifeTime));
                            AiBriefCollector.sendDirectIntent("XIAOBU_AI_BRIEF", minLifeTime, false);
                            // The time and policy are stored after sending, so the next unlock can
                            // find them in the isPublishedToday check.
                            PreferenceUtils.putLong2(aiBriefCollector.getContext(), "ai_brief_publish_time", System.currentTimeMillis());
                            PreferenceUtils.putString2(aiBriefCollector.getContext(), "ai_brief_intent_policy", "XIAOBU_AI_BRIEF");
                            // A follow-up alarm 7200000 ms (two hours) later is set only when more
                            // than two hours are left. With endHour 22, hour 19 sets it and hour
                            // 20 does not.
                            if (currentHour < aiBriefCollector.endHour - 2) {
                                aiBriefCollector.executeAlarmTimer(7200000L);
                            }
                        }
                    }
                }
            }

            Lazy instance = ContextRecommendManager.instance;
            // The upload runs only when the flag is exactly 1.
            if (ContextRecommendManager.Companion.getInstance().contextRecommendationEnableNew == 1) {
                // Sent as the text "true" or "false".
                String lockState = String.valueOf(collector.isScreenLocked);
                Object result;
                // Any Throwable from the upload is caught and only logged, so a failed upload
                // never escapes the callback.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("screen_lock_state", lockState);
                    MetisStatistics.uploadContextRecData("metis_context_data", map);
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.updateMetisValue("ScreenDataCollector", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("uploadScreenData fail: ")));
                }
            }
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static ScreenDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Same holder idiom: built once, on the first getInstance.
     */
    private static final class InstanceHolder {
        static final ScreenDataCollector INSTANCE = new ScreenDataCollector();
    }
}
