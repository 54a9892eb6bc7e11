/*
 * Checks, on each collect call, whether an AI brief intent was already published today and, if so,
 * may arm an alarm that later refreshes the layout. collect passes through three gates in turn: a
 * package metadata flag, an hour window from the application configuration, and the publish time
 * and policy stored in preferences. If all three pass, rescheduleTimer stores today's end time and
 * may call executeAlarmTimer, whose trigger posts a LayoutRefreshTask to the event bus.
 * getRemainingSeconds reads the stored end time, and the static sendDirectIntent builds an intent
 * and posts it to a delayed dispatcher.
 */
package com.oplus.sdp.aibrief2;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;
import com.oplus.metis.v2.util.timer.AlarmTimerManager;
import kotlin.LazyKt;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.common.AppLogger;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.backpress.RunnableDispatcher;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.runnables.LayoutRefreshTask;
import com.oplus.sdp.thread.HandlerThreadManager;
import com.oplus.sdp.timer.AlarmTimer;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.PreferenceUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

public final class AiBriefCollector implements DataCollector, org.koin.core.component.KoinComponent {

    /**
     * Both hours are read from the application configuration once, at construction, so this
     * instance does not see later configuration changes.
     */
    public final int startHour;
    public final int endHour;
    public final Lazy<Context> context;
    /**
     * Process-wide collector built by AiBriefCollectorFactory on the first getValue; SYNCHRONIZED
     * mode runs the factory at most once, even with concurrent callers.
     */
    public static final Lazy<AiBriefCollector> INSTANCE = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AiBriefCollectorFactory.INSTANCE);
    /**
     * Set on every collect call, before any gate is checked.
     */
    public boolean collectStarted;
    /**
     * Epoch millis of today at endHour:00, written by rescheduleTimer and read by
     * getRemainingSeconds; it stays 0 until rescheduleTimer first runs.
     */
    public long endTimeMillis;

    public AiBriefCollector() {
        // The Context is looked up through Koin only on the first getContext, not during
        // construction.
        this.context = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextLazyProvider(this));
        this.startHour = AppConfigUtil.loadApplicationConfiguration().getAiBriefStartTime();
        this.endHour = AppConfigUtil.loadApplicationConfiguration().getAiBriefEndTime();
    }

    public Context getContext() {
        return this.context.getValue();
    }

    @Override
    public void init() {
        return;
    }

    public long computeEndTime() {
        // Combines today's date with endHour:00 in the system time zone; for example, endHour 22
        // gives tonight's 22:00 as epoch millis. LocalTime.of throws if endHour is outside 0 to
        // 23.
        LocalDateTime atStartOfDay = LocalDateTime.of(LocalDate.now(), LocalTime.of(this.endHour, 0));
        Instant instant = atStartOfDay.atZone(ZoneId.systemDefault()).toInstant();
        return instant.toEpochMilli();
    }

    // An intent counts as published today only if a policy was stored and its publish time is today.
    public static boolean isPublishedToday(long lastTime, String policy) {
        if (policy.length() == 0) {
            SceneUtils.queryMetisValue("AiBriefCollector", "Has not generate intent today.");
            return false;
        }
        // A stored time of 0, which is the preference default, falls in 1970 and so never counts
        // as today.
        if (!DateUtils.isToday(lastTime)) {
            SceneUtils.queryMetisValue("AiBriefCollector", "lastTime is not today.");
            return false;
        }
        return true;
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisInt("AiBriefCollector", ">> collect");
        this.collectStarted = true;
        // Only an explicit false stops collection here; any other result from the metadata lookup
        // lets it go on.
        if (Boolean.FALSE.equals(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "isSupportAiFlow"))) {
            SceneUtils.queryMetisStatus("AiBriefCollector", "UMS is not support AiFlow.");
            return 0;
        }
        int hourOfDay = AppLogger.hourOfDay(System.currentTimeMillis());
        int start = this.startHour;
        int end = this.endHour;
        // The window is half-open: with start 8 and end 22, hour 21 passes and hour 22 does not.
        // If start is not below end, no hour passes.
        boolean inRange = start <= hourOfDay && hourOfDay < end;
        if (!inRange) {
            SceneUtils.queryMetisInt("AiBriefCollector", "Not int time range[" + this.startHour + ", " + end + "), currHourInt: " + hourOfDay);
            return 0;
        }
        long lastTime = PreferenceUtils.getLong2(getContext(), "ai_brief_publish_time", 0L);
        String policy = PreferenceUtils.getString2(getContext(), "ai_brief_intent_policy", "");
        if (isPublishedToday(lastTime, policy)) {
            SceneUtils.queryMetisInt("AiBriefCollector", "Has generate intent today.");
            // Reached only when both preferences show a publish today; every path through collect
            // returns 0.
            rescheduleTimer(lastTime, policy);
        }
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * For the XIAOBU_AI_BRIEF policy it returns 0 before hour endHour - 2; otherwise it returns
     * the seconds from now to endTimeMillis, truncated, so 90,500 ms left gives 90.
     */
    public int getRemainingSeconds(int currHour, String policy) {
        long currTime = System.currentTimeMillis();
        long remaining = 0;
        if ("XIAOBU_AI_BRIEF".equals(policy)) {
            int threshold = this.endHour - 2;
            if (currHour < threshold) {
                return 0;
            }
            remaining = (this.endTimeMillis - currTime) / 1000;
        } else {
            remaining = (this.endTimeMillis - currTime) / 1000;
        }
        return (int) remaining;
    }

    public void rescheduleTimer(long lastTime, String intentPolicy) {
        long delay;
        this.endTimeMillis = computeEndTime();
        int publishHour = AppLogger.hourOfDay(lastTime);
        long currTime = System.currentTimeMillis();
        if ("XIAOBU_AI_BRIEF".equals(intentPolicy)) {
            int lastPublishHour = this.endHour - 2;
            // Arms the alarm only for an XIAOBU_AI_BRIEF publish made before hour endHour - 2, and
            // only while the 7,200,000 ms since the publish have not all passed. For example,
            // published at 09:00 and now 10:30 gives a delay of 7,200,000 - 5,400,000 = 1,800,000
            // ms.
            if (publishHour < lastPublishHour && 0 < (delay = 7200000 - (currTime - lastTime))) {
                SceneUtils.queryMetisInt("AiBriefCollector", "delayMillis=" + delay + ", 重启定时器===========");
                executeAlarmTimer(delay);
            }
        }
    }

    public void executeAlarmTimer(final long delayMillis) {
        final long id = System.currentTimeMillis();
        SceneUtils.queryMetisValue("AiBriefCollector", "executeAlarmTimer: id " + id);
        // The current millis is both the suffix that makes each timer name distinct and the base
        // of the trigger time, so delayMillis + id is an absolute time.
        AlarmTimerManager.INSTANCE.setTimer("AiBrief_" + id, true, true, false, delayMillis + id, new AlarmTimer.TimerCallback() {
            @Override
            public void onTrigger() {
                AiBriefCollector collector = AiBriefCollector.this;
                SceneUtils.queryMetisValue("AiBriefCollector", "onTimerTriggered...");
                EventHubBus.INSTANCE.post(new LayoutRefreshTask(collector, 12));
            }
        });
    }

    public static void sendDirectIntent(String intentPolicy, int remainingSeconds, boolean hasProxyAuth) {
        SceneUtils.queryMetisInt("AiBriefCollector", "sendDirectIntent 1011000001-" + intentPolicy + "-" + hasProxyAuth + "-" + remainingSeconds);
        IntentDataBuilder.Builder hasAuth = new IntentDataBuilder.Builder(1011000001L, "", intentPolicy, "", false, false, "UBIQUITOUS_SERVICE", hasProxyAuth);
        if ("XIAOBU_AI_BRIEF".equals(intentPolicy)) {
            hasAuth.intentTimestamp = 210000000L;
        } else {
            hasAuth.intentTimestamp = 242100100L;
        }
        // The minimum-lifetime extra is added only for a positive time; 0 or less leaves it unset.
        if (remainingSeconds > 0) {
            hasAuth.putExtra(remainingSeconds, "PANTANAL_INTENT_MIN_LIFE_TIME");
        }
        // The intent is posted to HandlerThreadManager's delayed dispatcher rather than sent from
        // the calling thread.
        HandlerThreadManager.INSTANCE.delayedDispatcher.post(new RunnableDispatcher(hasAuth, 13));
    }
}
