/*
 * Base for fences that hand their key and configuration to a store (an OntologyListener) built by
 * the subclass, and that keep the last result the store reports back. The store is created on
 * first use through createStore and then reused. onCreate registers the config and this fence as
 * listener, onUpdate removes and re-registers them, and onDestroy removes them. Results come in
 * through onResult, which saves the state for getCurrentState and then forwards it to onEvent.
 */
package com.oplus.sdp.fence4;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.fence.BaseFence;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import com.oplus.sdp.listener2.OntologyListener;
import com.oplus.sdp.listener2.ResultListener;
import com.oplus.sdp.logcache.LogFacade;
import kotlin.LazyKt;

public abstract class AbsDeepThinkerFence extends BaseFence implements ResultListener {
    /**
     * Kotlin's default lazy is synchronized, so createStore runs at most once even if several
     * threads call getStore first.
     */
    public final Lazy storeLazy = LazyKt.lazy(new StoreInitializer());
    /**
     * Stays null until the first onResult, so getCurrentState returns null before any result
     * arrives.
     */
    public Result lastState;

    public AbsDeepThinkerFence(String key, BaseAbilityFence config, EventReceiver callback) {
        super(key, config, callback);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    public final OntologyListener getStore() {
        return (OntologyListener) storeLazy.getValue();
    }

    @Override
    public final Result getCurrentState() {
        return lastState;
    }

    /**
     * Called from the lazy initializer on the first getStore call, not during construction.
     */
    public abstract OntologyListener createStore();

    @Override
    public final void onCreate() {
        StringBuilder sb = ValueUtils.newStringBuilder("onCreate fenceKey: ");
        sb.append(fenceKey);
        sb.append(", fenceConfig: ");
        sb.append(fenceConfig.name);
        String message = sb.toString();
        Intrinsics.checkNotNullParameter(message, "msg");
        LogFacade.info("DataCollector_AbsDeepThinkerFence", message);
        // The store gets this key's config first and then this fence as the ResultListener for
        // that key.
        getStore().onUpdated(fenceKey, fenceConfig);
        getStore().onQueried(fenceKey, this);
    }

    @Override
    public final void onDestroy() {
        StringBuilder sb = ValueUtils.newStringBuilder("onDestroy fenceKey: ");
        sb.append(fenceKey);
        sb.append(", fenceConfig: ");
        sb.append(fenceConfig.name);
        String message = sb.toString();
        Intrinsics.checkNotNullParameter(message, "msg");
        LogFacade.info("DataCollector_AbsDeepThinkerFence", message);
        getStore().onRemoved(fenceKey);
    }

    @Override
    public final void onResult(BaseFenceEvent event, Result state) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(state, "state");
        StringBuilder sb = new StringBuilder("onFenceEventTrigger fenceKey: ");
        sb.append(fenceKey);
        sb.append(", fenceConfig: ");
        sb.append(fenceConfig.name);
        String message = sb.toString();
        Intrinsics.checkNotNullParameter(message, "msg");
        LogFacade.info("DataCollector_AbsDeepThinkerFence", message);
        // Saved before onEvent so that a subclass's onEvent already sees the new state through
        // getCurrentState.
        lastState = state;
        onEvent(event, state);
    }

    @Override
    public final void onUpdate(BaseAbilityFence baseAbilityFence, EventReceiver eventReceiver) {
        Intrinsics.checkNotNullParameter(baseAbilityFence, "newConfig");
        Intrinsics.checkNotNullParameter(eventReceiver, "fenceCallback");
        StringBuilder sb = new StringBuilder("onUpdate fenceKey: ");
        sb.append(fenceKey);
        sb.append(", fenceConfig: ");
        sb.append(fenceConfig.name);
        String message = sb.toString();
        Intrinsics.checkNotNullParameter(message, "msg");
        LogFacade.info("DataCollector_AbsDeepThinkerFence", message);
        // super.onUpdate runs before the store calls, so the store receives fenceConfig as it
        // stands after the parent's update.
        super.onUpdate(baseAbilityFence, eventReceiver);
        // The key is removed and then registered again with the current config and this listener,
        // which matches onDestroy followed by onCreate.
        getStore().onRemoved(fenceKey);
        getStore().onUpdated(fenceKey, fenceConfig);
        getStore().onQueried(fenceKey, this);
    }

    /**
     * Deferred factory for storeLazy; it calls the outer createStore, so subclass code builds the
     * store only when it is first requested.
     */
    private class StoreInitializer extends Lambda implements Function0 {
        StoreInitializer() {
            super(0);
        }

        @Override
        public OntologyListener invoke() {
            return createStore();
        }
    }
}
