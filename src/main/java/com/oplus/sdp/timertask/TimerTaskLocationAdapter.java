package com.oplus.sdp.timertask;

import android.os.Handler;
import android.os.Looper;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.boundless.BoundlessLocationListener;
import com.oplus.sdp.common.BoundlessLocationClient;
import com.oplus.sdp.dispatch.TaskRunnable;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence5.FenceEventManager;
import com.oplus.sdp.listener2.OntologyListener;
import com.oplus.sdp.listener2.ResultListener;
import com.oplus.sdp.locationfence.BoundlessLocationFenceState;
import com.oplus.sdp.locationfence.FenceEnteredEvent;
import com.oplus.sdp.logcache.LogFacade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * The store of the boundless location fences: each fence's config is registered with DeepThinker's
 * boundless location service, whose fixes reach the fence as a BoundlessLocationFenceState.
 * Boundless location requests report here. A successful request adds its listener and arms the
 * timer; each timer tick (TaskRunnable task 11) notifies the location callbacks and arms the next
 * tick while any listener is registered.
 */
public final class TimerTaskLocationAdapter implements BoundlessLocationListener, OntologyListener, FenceEventManager.FenceListener {
    private static final String TAG = "DataCollector_TimerTaskLocationAdapter";
    private static final long TIMER_INTERVAL_MS = 15 * 60 * 1000L;

    public final CopyOnWriteArraySet<ResultListener> listeners = new CopyOnWriteArraySet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, ResultListener> fences = new ConcurrentHashMap<>();
    public final BoundlessLocationClient client = new BoundlessLocationClient(SdpApplication.appContext);

    @Override
    public final void onUpdated(String key, BaseAbilityFence config) {
        int code = client.register(key, (longitude, latitude, timestamp) -> {
            ResultListener fence = fences.get(key);
            if (fence != null) {
                fence.onResult(new FenceEnteredEvent(), new BoundlessLocationFenceState(longitude, latitude, timestamp));
            }
        });
        if (code != 1) {
            onFailure("register " + key + ": " + code);
        }
    }

    @Override
    public final void onQueried(String key, ResultListener listener) {
        fences.put(key, listener);
        onSuccess(key, listener);
    }

    @Override
    public final void onRemoved(String key) {
        client.unregister(key);
        ResultListener listener = fences.remove(key);
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final void onFailure(String message) {
        LogFacade.debug(TAG, "onFailure: " + message);
    }

    @Override
    public final void onSuccess(String message, ResultListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        LogFacade.debug(TAG, "onSuccess: " + message);
        listeners.add(listener);
        startTimerTask();
    }

    /** The fence manager forwards boundless-location fence events here: the callbacks are told at once, as on a tick. */
    @Override
    public final void onFenceEvent(String fenceKey, int triggeredFenceEvent, Integer triggeredFenceState) {
        LogFacade.debug(TAG, "onFenceEvent: " + fenceKey);
        new TaskRunnable(this, 11).run();
    }

    /**
     * Arms one tick after the interval; a tick already pending is replaced, so one stays pending.
     */
    public final void startTimerTask() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new TaskRunnable(this, 11), TIMER_INTERVAL_MS);
    }
}
