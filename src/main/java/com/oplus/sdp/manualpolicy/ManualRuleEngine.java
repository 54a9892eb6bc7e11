/*
 * Connects a callback registry and an event bus to the inner engine held in engine. Construction
 * registers the instance with CallbackRegistry. Each change callback queues a purge of persisted
 * data, deletes expired facts on the spot when the expiry tracker reports a deadline that has
 * passed, and then posts a ManualRuleTask. reset, flush, publishExitIntent and deletePolicyRule
 * hand their work to the inner engine, either by posting a runnable that wraps it to EventHubBus
 * or by calling it directly.
 */
package com.oplus.sdp.manualpolicy;

import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;
import com.oplus.sdp.backpress.DispatchRunnable;
import com.oplus.sdp.crypto.CallbackRegistry;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.TaskRunnable;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.expiry.ExpiryTracker;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.persistence.QueryDataDeleteTask;
import com.oplus.sdp.runnables.ManualRuleTask;

public final class ManualRuleEngine implements CallbackRegistry.Callback2 {
    public com.oplus.metis.v2.manual.ManualRuleEngine engine = new com.oplus.metis.v2.manual.ManualRuleEngine();

    /**
     * INSTANCE is built, and so registered as a listener, only when Holder is first initialised,
     * normally from getInstance.
     */
    public static final class Holder {
        public static final ManualRuleEngine INSTANCE = new ManualRuleEngine();
    }

    public static ManualRuleEngine getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registration is skipped when the registry already holds this object; because the constructor
     * is public, each extra instance registers separately from the holder's.
     */
    public ManualRuleEngine() {
        if (!CallbackRegistry.Companion.getInstance().hasListener(this)) {
            CallbackRegistry.Companion.getInstance().addListener(this);
        }
    }

    @Override
    public final void onChanged() {
        ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
        long currentTime = System.currentTimeMillis();
        // The purge task gets the time taken here, while the tracker check below reads the clock
        // again for each deadline.
        TaskExecutor.execute(new QueryDataDeleteTask(persistent, currentTime));
        ExpiryTracker tracker = ExpiryTracker.Holder.instance;
        // A deadline counts only when it is set and the clock has reached it, so with all three
        // null nothing is deleted.
        boolean isEpired = (tracker.mFirstExpiry != null && System.currentTimeMillis() >= tracker.mFirstExpiry.longValue())
                || (tracker.mSecondExpiry != null && System.currentTimeMillis() >= tracker.mSecondExpiry.longValue())
                || (tracker.mThirdExpiry != null && System.currentTimeMillis() >= tracker.mThirdExpiry.longValue());
        if (isEpired) {
            ContextAwarePersistent store = tracker.mStore;
            long expiredAfter = System.currentTimeMillis();
            // The delete holds the database object's monitor, so it cannot interleave with other
            // blocks that lock that object; clearExpired runs only after the delete returns.
            synchronized (store.database) {
                SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteFactByExpireTimestamp");
                store.database.getFactDao().deleteByExpireTimestamp(expiredAfter);
            }
            tracker.clearExpired();
        }
        // Posted on every call, whether or not anything expired.
        EventHubBus.INSTANCE.post(new ManualRuleTask(this, 17));
    }

    /**
     * Posts the code-14 runnable and then, through flush, the code-15 one, in that order.
     */
    public final void reset() {
        EventHubBus.INSTANCE.post(new TaskRunnable(this.engine, 14));
        flush();
    }

    /**
     * The intent is sent before the inner engine is told; the builder's service field is built
     * from "UBIQUITOUS_SERVICE" and serviceName, and the log line carries only the start time.
     */
    public final void publishExitIntent(long intentStartTimeMillis, String serviceName, String pkg) {
        com.oplus.metis.v2.manual.ManualRuleEngine engine = this.engine;
        IntentDataBuilder.Builder builder = new IntentDataBuilder.Builder(intentStartTimeMillis, "", pkg, "", false, false,
                AlgorithmNames.concatStrings("UBIQUITOUS_SERVICE", serviceName), true);
        DirectIntentSendUtil.sendDirectIntent(new IntentDataBuilder(builder), null);
        engine.onExitIntentPublished(intentStartTimeMillis, pkg);
        SceneUtils.queryMetisValue("ManualRuleEngine", ValueUtils.concatLong("publishExitIntent intent:", intentStartTimeMillis));
    }

    public final void flush() {
        com.oplus.metis.v2.manual.ManualRuleEngine engine = this.engine;
        EventHubBus.INSTANCE.post(new DispatchRunnable(engine, 15));
    }

    /**
     * The manual policy (its intent id and name) was cancelled: its rule is dropped and the exit
     * of the intent the rule published is sent.
     */
    public final void deletePolicyRule(long policyId, String ruleName, String policyName) {
        com.oplus.metis.v2.manual.ManualRuleEngine engine = this.engine;
        com.oplus.metis.v2.manual.ManualRule rule = engine.rules.get(ruleName);
        SceneUtils.queryMetisValue("ManualRuleEngine", "deletePolicyRule:" + ruleName + " policy:" + policyName);
        // A rule name with no entry still reaches removeRule, with null in place of si.
        engine.removeRule(ruleName, policyId, false, true, rule != null ? rule.si : null);
    }
}
