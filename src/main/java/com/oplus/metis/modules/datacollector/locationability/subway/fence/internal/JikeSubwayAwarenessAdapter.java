/*
 * Registers a pair of DeepThinker awareness fences, one for entering and one for leaving a subway,
 * and forwards their triggers to a single SubwayFenceListener. subscribe, onStartup and onFinished
 * call registerFences, which registers both fences with their callbacks on a worker thread and
 * waits for it. When either registration does not return 1, the adapter observes the retry helper,
 * whose onFinished calls registerFences again until both succeed. unsubscribe and onStartup run
 * UnregisterFencesTask to drop both callbacks, and the callbacks pass the event name and auid from
 * the fence extras to the listener.
 */
package com.oplus.metis.modules.datacollector.locationability.subway.fence.internal;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState;
import com.oplus.sdp.fence.ModelAccess;
import com.oplus.sdp.awarenessclient.AwarenessRegistrar;
import kotlin.concurrent.ThreadsKt;
import kotlin.LazyKt;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.fenceadapter.BaseFenceAdapter;
import com.oplus.sdp.fenceconfig.FenceConfig;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.Unit;
import com.oplus.sdp.listener2.FinishListener;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import com.oplus.sdp.subway.SubwayFenceAdapter;
import com.oplus.sdp.subway.SubwayFenceListener;
import com.oplus.sdp.crypto.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class JikeSubwayAwarenessAdapter extends BaseFenceAdapter implements SubwayFenceAdapter, FinishListener {
    /**
     * Receives enter and exit triggers; while it is null, triggers are only logged and then
     * dropped.
     */
    public SubwayFenceListener listener;
    /**
     * Counts registration attempts over the adapter's life; it is never reset and appears only in
     * the log and the retry check.
     */
    public int registerCount;
    public final Lazy contextLazy3;
    public final Lazy fenceConfigLazy;
    /**
     * The fences are created once and reused, so each retry registers the same fence objects.
     */
    public final AwarenessFence enterFence;
    public final AwarenessFence exitFence;
    public final Lazy deepThinkerServiceLazy;
    /**
     * The callbacks are kept as fields so UnregisterFencesTask can unregister the exact objects
     * that were registered.
     */
    public final AwarenessFenceCallBack enterFenceCallBack;
    public final AwarenessFenceCallBack exitFenceCallBack;

    public JikeSubwayAwarenessAdapter() {
        LazyThreadSafetyMode d1 = LazyThreadSafetyMode.SYNCHRONIZED;
        this.contextLazy3 = LazyKt.lazy(d1, new ContextSupplier(this));
        this.fenceConfigLazy = LazyKt.lazy(d1, new FenceConfigSupplier(this));
        this.enterFence = ModelAccess.createEnterFence(1);
        this.exitFence = ModelAccess.createExitFence(1);
        this.deepThinkerServiceLazy = LazyKt.lazy(DeepThinkerServiceSupplier.INSTANCE);
        this.enterFenceCallBack = new AwarenessFenceCallBack(0) {
            @Override
            public final void onFenceStateChanged(AwarenessFenceState state) {
                // Code 0 counts as a trigger; any other code is only logged.
                if (state.getCode() == 0) {
                    Bundle bundleB = state.getExtras();
                    // Each step tolerates null: with no extras or no near_field_event parcel, both
                    // name and auid are null, e.g. onEnter(null, null); a missing auid alone gives
                    // a null auid.
                    NearFieldEvent nearFieldEvent = bundleB != null ? (NearFieldEvent) bundleB.getParcelable("near_field_event", NearFieldEvent.class) : null;
                    BaseBundle extras = nearFieldEvent != null ? nearFieldEvent.getExtras() : null;
                    String auid = extras != null ? extras.getString("auid") : null;
                    Logger2.info("JikeSubwayAwarenessAdapter", "onFenceStateChanged: trigger subwayEnterFence, name = " + (nearFieldEvent != null ? nearFieldEvent.getName() : null));
                    Logger2.info("JikeSubwayAwarenessAdapter", "onFenceStateChanged: trigger subwayEnterFence, auid = " + auid);
                    SubwayFenceListener subwayListener = JikeSubwayAwarenessAdapter.this.listener;
                    if (subwayListener != null) {
                        subwayListener.onEnter(nearFieldEvent != null ? nearFieldEvent.getName() : null, auid);
                    }
                } else {
                    Logger2.info("JikeSubwayAwarenessAdapter", "onFenceStateChanged: trigger subwayEnterFence, currentState = " + state.getCode());
                }
            }
        };
        this.exitFenceCallBack = new AwarenessFenceCallBack(0) {
            @Override
            public final void onFenceStateChanged(AwarenessFenceState state) {
                // Uses the same extraction as the enter callback, but calls onExit and does not
                // log the auid.
                if (state.getCode() == 0) {
                    Bundle bundleB = state.getExtras();
                    NearFieldEvent nearFieldEvent = bundleB != null ? (NearFieldEvent) bundleB.getParcelable("near_field_event", NearFieldEvent.class) : null;
                    BaseBundle extras = nearFieldEvent != null ? nearFieldEvent.getExtras() : null;
                    String auid = extras != null ? extras.getString("auid") : null;
                    Logger2.info("JikeSubwayAwarenessAdapter", "onFenceStateChanged: trigger subwayExitFence, name = " + (nearFieldEvent != null ? nearFieldEvent.getName() : null));
                    SubwayFenceListener subwayListener = JikeSubwayAwarenessAdapter.this.listener;
                    if (subwayListener != null) {
                        subwayListener.onExit(nearFieldEvent != null ? nearFieldEvent.getName() : null, auid);
                    }
                } else {
                    Logger2.info("JikeSubwayAwarenessAdapter", "onFenceStateChanged: trigger subwayExitFence, currentState = " + state.getCode());
                }
            }
        };
    }

    @Override
    public final void onFinished() {
        LogFacade.debug("DataCollector_JikeSubwayAwarenessAdapter", "onRetryRegister");
        // Called by the retry helper while this adapter is observed; it retries both
        // registrations.
        registerFences();
    }

    @Override
    public final void setListener(SubwayFenceListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Replaces any earlier listener, so only one listener receives events.
        this.listener = listener;
    }

    @Override
    public final void subscribe(FenceConfig fenceConfig) {
        Intrinsics.checkNotNullParameter(fenceConfig, "fenceConfig");
        // Subway fences are only handled in the domestic region
        if (Intrinsics.areEqual("domestic", "domestic")) {
            LogFacade.debug("DataCollector_JikeSubwayAwarenessAdapter", "subscribeFenceService");
            registerFences();
        }
    }

    @Override
    public final void unsubscribe() {
        try {
            if (Intrinsics.areEqual("domestic", "domestic")) {
                LogFacade.debug("DataCollector_JikeSubwayAwarenessAdapter", "unSubscribeFenceService");
                // The unregistration runs on a new non-daemon thread, and this call blocks until
                // that thread finishes.
                ThreadsKt.thread(true, false, null, null, -1, new UnregisterFencesTask(this)).join();
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as InterruptedException from join, pass through rethrow
            // unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onStartup() {
        try {
            if (Intrinsics.areEqual("domestic", "domestic")) {
                LogFacade.debug("DataCollector_JikeSubwayAwarenessAdapter", "registerFenceWhenDeepthinkerStartUp");
                // Earlier registrations of both callbacks are removed first, and the fences are
                // registered again only after that thread finishes.
                ThreadsKt.thread(true, false, null, null, -1, new UnregisterFencesTask(this)).join();
                registerFences();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void registerFences() {
        try {
            // Runs on the worker thread started below; each fence gets its own registrar built
            // from the lazy Context and the thinker.
            final class RegisterTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                RegisterTask() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    AwarenessRegistrar enterRegistrar = ModelAccess.createRegistrar((Context) contextLazy3.getValue(),
                            ((DeepThinkerWrapper) fenceConfigLazy.getValue()).thinker);
                    // A result of 1 counts as success below. For example, enter 1 and exit 0 make
                    // the adapter observe the retry helper, and its next onFinished repeats both
                    // registrations, including the enter fence.
                    int enterResult = enterRegistrar.registerFence(enterFence, enterFenceCallBack);
                    AwarenessRegistrar exitRegistrar = ModelAccess.createRegistrar((Context) contextLazy3.getValue(),
                            ((DeepThinkerWrapper) fenceConfigLazy.getValue()).thinker);
                    int exitResult = exitRegistrar.registerFence(exitFence, exitFenceCallBack);
                    // The count is updated on the worker thread; the join below makes the new
                    // value visible to the calling thread.
                    registerCount++;
                    String msg = "registerEnter:" + enterResult + " == registerExit" + exitResult + " ==registerCount:" + registerCount;
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    LogFacade.debug("DataCollector_JikeSubwayAwarenessAdapter", msg);
                    // Both fences registered: stop retrying; otherwise wait for the next retry
                    if (enterResult == 1 && exitResult == 1) {
                        if (registerCount > 60 || enterResult == 1 || exitResult == 1) {
                            ((DeepThinkerRegisterRetryUtil) deepThinkerServiceLazy.getValue()).removeObserver(JikeSubwayAwarenessAdapter.this);
                        }
                    } else {
                        ((DeepThinkerRegisterRetryUtil) deepThinkerServiceLazy.getValue()).addObserver(JikeSubwayAwarenessAdapter.this);
                    }
                    return Unit.INSTANCE;
                }
            }
            // Blocks the caller until both registrations and the observer update are done.
            ThreadsKt.thread(true, false, null, null, -1, new RegisterTask()).join();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from Thread.join) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so any Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
