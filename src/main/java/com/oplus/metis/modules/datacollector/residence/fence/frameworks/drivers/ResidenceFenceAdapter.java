/*
 * Keeps residence fence configs and their result listeners keyed by fence id, and manages one
 * event-listener registration with the event source behind DeepThinkerWrapper. onQueried stores
 * listeners, and onUpdated stores a config and asks for registration, which
 * ResidenceRegisterCoroutine completes on the IO dispatcher. onRemoved drops both entries; once no
 * listener is left, it unregisters and stops observing the retry helper. Incoming events arrive
 * through ResidenceFenceEventCallback, whose fenceListener is this adapter, and onFenceTriggered
 * walks the configs to hand results to handlers. onStartup and onFinished clear the shared
 * registered flag and re-register when listeners exist.
 */
package com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers;

import android.content.Context;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.listener2.FinishListener;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import com.oplus.sdp.fence.FenceHandler;
import com.oplus.sdp.fence4.AbsDeepThinkerFence;
import com.oplus.sdp.fence4.StartupAwareComponent;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import com.oplus.sdp.fence5.FenceEventManager.FenceListener;
import com.oplus.sdp.listener2.ResultListener;
import com.oplus.sdp.residence.ResidenceFenceEvent;
import com.oplus.sdp.residence.ResidenceFenceState;
import com.oplus.sdp.residence2.FenceConfigListener;
import com.oplus.sdp.residence2.ResidenceFenceConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResidenceFenceAdapter extends StartupAwareComponent implements FenceConfigListener, FinishListener, FenceListener, ResidenceFenceEventCallback.ResidenceFenceListener {
    /**
     * The one callback object that is both registered and unregistered. ResidenceRegisterCoroutine
     * points its fenceListener back at this adapter before registering.
     */
    public ResidenceFenceEventCallback eventCallback;
    /**
     * Held around every register and unregister call, here and in ResidenceRegisterCoroutine, so
     * the two never overlap.
     */
    public final Object lock;
    /**
     * Configs and listeners share fence-id keys. Both maps keep insertion order, so dispatch
     * visits fences in the order they were added.
     */
    public final LinkedHashMap<String, ResidenceFenceConfig> fenceConfigs = new LinkedHashMap<>();
    public final LinkedHashMap<String, ResultListener> listeners = new LinkedHashMap<>();

    /**
     * Resolved through Koin on first access and then cached, so later calls reuse the same object.
     */
    public final Lazy contextLazy4 = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ResidenceFenceContextLookup(this));
    public final Lazy eventSourceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ResidenceFenceEventSourceLookup(this));
    public final Lazy managerLazy = LazyKt.lazy(ResidenceFenceManagerLookup.INSTANCE);

    @Override
    public final void onRemoved(String id) {
        fenceConfigs.remove(id);
        listeners.remove(id);
        // Teardown depends on the listener map, not the config map, so a config without a listener
        // does not keep the registration alive.
        if (listeners.isEmpty()) {
            synchronized (lock) {
                ((DeepThinkerWrapper) eventSourceLazy.getValue()).thinker.unregisterEventListener(eventCallback);
                registered = false;
            }
            // Leaving the retry helper's observers means a failed earlier registration is not
            // retried once nothing is listening.
            DeepThinkerRegisterRetryUtil manager = (DeepThinkerRegisterRetryUtil) managerLazy.getValue();
            manager.removeObserver(this);
        }
    }

    /**
     * Static, so one flag is shared by every instance of this class. onRemoved, onStartup and the
     * registration coroutine write it.
     */
    public static volatile boolean registered;

    @Override
    public final void onUpdated(String id, BaseAbilityFence fence) {
        ResidenceFenceConfig residenceFenceConfig = (ResidenceFenceConfig) fence;
        fenceConfigs.put(id, residenceFenceConfig);
        updateRegistration();
    }

    // the residence fence configs contribute no event bits, so the combined mask is always 0
    public final int countFences() {
        ArrayList<ResidenceFenceConfig> configs = new ArrayList<>(fenceConfigs.size());
        for (Map.Entry<String, ResidenceFenceConfig> entry : fenceConfigs.entrySet()) {
            configs.add(entry.getValue());
        }

        Iterator iterator = CollectionsKt.toList(configs).iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
        return 0;
    }

    public final void updateRegistration() {
        countFences();
        // 检查是否需要重新注册
        boolean change = !registered;

        // The registration is rebuilt only while the shared flag is false. While it is true, a
        // config arriving through onUpdated leaves the existing registration as it is.
        if (change) {
            countFences();

            // The event set handed to the source is empty.
            HashSet<Event> events = new HashSet<>();
            EventConfig configx = new EventConfig(events);

            // 取消注册当前的事件监听器
            if (registered) {
                synchronized (lock) {
                    ((DeepThinkerWrapper) eventSourceLazy.getValue()).thinker.unregisterEventListener(eventCallback);
                    registered = false;
                }
            }
            // Registration runs later on the IO dispatcher in GlobalScope, so this method returns
            // before the result code is known. The coroutine sets the flag.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ResidenceRegisterCoroutine(this, configx, null));
        }
    }

    @Override // com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers.ResidenceFenceEventCallback.ResidenceFenceListener
    public final void onFenceTriggered(ResidenceFenceEvent triggerFenceEvent, ResidenceFenceState triggerFenceState) {
        // For each config, the listener stored under the same fence id is looked up, and only
        // FenceHandler instances are given the result.
        for (Map.Entry<String, ResidenceFenceConfig> entry : this.fenceConfigs.entrySet()) {
            // residence fence configs monitor no event bits
            if ((triggerFenceEvent.eventId & 0) != 0) {
                Object listener = this.listeners.get(entry.getKey());
                AbsDeepThinkerFence handler;
                if (listener instanceof FenceHandler) {
                    handler = (FenceHandler) listener;
                } else {
                    handler = null;
                }

                if (handler != null) {
                    handler.onResult(triggerFenceEvent, triggerFenceState);
                }
            }
        }
    }

    @Override
    public final void onStartup() {
        // Clearing the flag first makes updateRegistration rebuild unconditionally. With no
        // listeners stored, nothing is registered.
        registered = false;
        Map<String, ResultListener> currentListeners = this.listeners;
        if (!(currentListeners == null || currentListeners.isEmpty())) {
            updateRegistration();
        }
    }

    @Override
    public final void onFenceEvent(String key, int eventType, Integer eventState) {
        // Wraps the event with this app's package name and an empty bundle and sends it through
        // the same callback path as events from the source. A missing state is passed as -1.
        DeviceEventResult result = new DeviceEventResult(eventType, eventState != null ? eventState : -1, ((Context) contextLazy4.getValue()).getPackageName(), new Bundle());
        eventCallback.onEventStateChanged(result);
    }

    @Override
    public final void onFinished() {
        // Finishing is handled as a fresh startup, so any pending registration is attempted again.
        onStartup();
    }

    @Override
    public final void onQueried(String key, ResultListener listener) {
        listeners.put(key, listener);
    }

    public ResidenceFenceAdapter() {
        lock = new Object();
        eventCallback = new ResidenceFenceEventCallback();
    }
}
