package com.oplus.sdp.schedule;

import android.os.Handler;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.collector2.CollectorTask;
import com.oplus.sdp.dispatcher.DelayedDispatcher;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Holds the queued inference fires of KnowledgeManager (logged as JenaHandlerHelper). Each kind of
 * fire has one task object, so a kind already queued is not queued twice; the tasks run on the
 * DelayedDispatcher thread, the same thread as rule loading.
 */
public final class FireScheduler {
    public final Handler handler = DelayedDispatcher.INSTANCE.handler;
    /** elapsedRealtime of the last inference run, stamped by KnowledgeManager. */
    public volatile long lastFireTime;
    /** An emergency fire that waits out the rest of the fire interval. */
    public final Runnable delayFireTask = new CollectorTask(3);
    /** An ordinary fire that waits out the rest of the fire interval. */
    public final Runnable defaultFireTask = () -> {
        SceneUtils.queryMetisValue("JenaHandlerHelper", "do mDefaultFireTask");
        KnowledgeManager.getInstance().fire();
    };
    /** A fire after schedule and meeting updates. */
    public final Runnable scheduleFireTask = () -> {
        SceneUtils.queryMetisValue("JenaHandlerHelper", "do mScheduleAndMeetingFireTask");
        KnowledgeManager.getInstance().fire();
    };
    /** A fire after throttled timer triggers; several triggers within the delay share it. */
    public final Runnable timerFireTask = () -> {
        SceneUtils.queryMetisValue("JenaHandlerHelper", "do mTimerTriggerFireTask");
        KnowledgeManager.getInstance().fire();
    };

    public static final class Holder {
        public static final FireScheduler instance = new FireScheduler();

        private Holder() {
        }
    }

    private FireScheduler() {
    }

    /** Queues the emergency fire after delayMillis, replacing one already queued. */
    public final void delayFire(long delayMillis) {
        handler.removeCallbacks(delayFireTask);
        handler.postDelayed(delayFireTask, delayMillis);
    }
}
