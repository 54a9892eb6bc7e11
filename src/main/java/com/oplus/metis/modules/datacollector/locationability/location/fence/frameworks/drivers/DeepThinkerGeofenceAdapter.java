/*
 * Bridges location fence configs to DeepThinker geofences. onQueried stores a result listener per
 * key. onUpdated turns a LocationFenceConfig into a Geofence, keeps it in geofences and registers
 * it asynchronously through registerFences. onRemoved forgets the key and unregisters the callback
 * kept for it in callbacks. onFenceEvent works the other way: it rebuilds a GeofenceEvent from the
 * stored config, wraps it in a DeviceEventResult and hands it to that key's callback. onStartup,
 * also run from onFinished, registers every kept geofence again. All maps use the same fence key,
 * and lock is held only while a callback is taken out of callbacks and unregistered.
 */
package com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.geofence.Geofence;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest;
import com.oplus.sdp.geoclient.StateHolder;
import kotlin.LazyKt;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.fence4.StartupAwareComponent;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence5.FenceEventManager;
import com.oplus.sdp.locationfence4.LocationFenceConfig;
import com.oplus.sdp.locationfence4.LocationFence;
import com.oplus.sdp.common.GeofenceClient;
import com.oplus.sdp.geofence.GeofenceRegistration;
import com.oplus.sdp.geofence.RegisterGeofenceSuspend;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.Unit;
import com.oplus.sdp.listener2.ResultListener;
import com.oplus.sdp.listener2.FinishListener;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DeepThinkerGeofenceAdapter extends StartupAwareComponent implements LocationFence, FenceEventManager.FenceListener, FinishListener {
    /**
     * Lifetime sent with each GeofenceRequest; the static block sets it to 5 minutes, which is
     * 300000 ms.
     */
    public static final long REQUEST_EXPIRATION_MS;
    /**
     * Responsiveness given to each geofence built in onUpdated: 1 minute, which is 60000 ms.
     */
    public static final long RESPONSIVENESS_MS;

    /**
     * Maps each key to the listener passed to onQueried; onFenceEvent acts only when the stored
     * value is a GeofenceRegistration.
     */
    public LinkedHashMap listeners = new LinkedHashMap();
    /**
     * Maps each key to the last Geofence built for it, so onStartup can register them all again; a
     * later onUpdated for the same key replaces the entry.
     */
    public final LinkedHashMap geofences = new LinkedHashMap();
    /**
     * Maps each key to the LocationFenceEventCallback that receives its events; onFenceEvent
     * delivers to it and onRemoved takes it out to unregister it.
     */
    public final LinkedHashMap callbacks = new LinkedHashMap();
    /**
     * Shared retry helper, looked up on first getValue.
     */
    public final Lazy deepThinkerService = LazyKt.lazy(DeepThinkerServiceSupplier.INSTANCE);
    public final Object lock = new Object();
    public final Lazy contextLazy2;
    public final Lazy fenceConfigLazy;

    public DeepThinkerGeofenceAdapter() {
        LazyThreadSafetyMode d1 = LazyThreadSafetyMode.SYNCHRONIZED;
        // Context and DeepThinkerWrapper are resolved from Koin through this adapter on first
        // getValue; in SYNCHRONIZED mode, concurrent first calls resolve each value only once.
        contextLazy2 = LazyKt.lazy(d1, new ContextSupplier(this));
        fenceConfigLazy = LazyKt.lazy(d1, new FenceConfigSupplier(this));
    }

    @Override
    public final void onRemoved(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        LogFacade.debug("DataCollector_DeepThinkerGeoFenceAdapter", "unSubscribeFenceService");
        this.listeners.remove(key);
        // Once no listener is left, the adapter stops observing the retry helper, so onFinished no
        // longer registers fences again.
        if (this.listeners.isEmpty()) {
            ((DeepThinkerRegisterRetryUtil) this.deepThinkerService.getValue()).removeObserver(this);
        }
        // Dropping the geofence here keeps onStartup from registering it again.
        this.geofences.remove(key);
        synchronized (this.lock) {
            LocationFenceEventCallback callbackRemove = (LocationFenceEventCallback) this.callbacks.remove(key);
            if (callbackRemove != null) {
                // A fresh StateHolder is built for each removal from the lazy Context and the
                // wrapper's thinker; its geofenceClient does the unregistration, and the result
                // code is only logged.
                StateHolder unregisterBridge = new StateHolder((Context) this.contextLazy2.getValue(), ((DeepThinkerWrapper) this.fenceConfigLazy.getValue()).thinker);
                int resultCode = ((GeofenceClient) unregisterBridge.geofenceClient).unregisterGeofences(callbackRemove);
                String msg2 = "unregisterGeofences resultCode: " + resultCode;
                Intrinsics.checkNotNullParameter(msg2, "msg");
                LogFacade.debug("DataCollector_DeepThinkerGeoFenceAdapter", msg2);
            }
        }
    }

    @Override
    public final void onUpdated(String key, BaseAbilityFence fenceConfig) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(fenceConfig, "fenceConfig");
        // The cast throws ClassCastException for any other BaseAbilityFence subtype.
        LocationFenceConfig geofenceConfig = (LocationFenceConfig) fenceConfig;
        Double longitude = geofenceConfig.longitude;
        Double latitude = geofenceConfig.latitude;
        // The radius is truncated toward zero, e.g. 150.9 becomes 150.
        int radius = (int) geofenceConfig.radius;
        Geofence.Transition exit = Geofence.Transition.EXIT;
        Geofence.Transition dwell = Geofence.Transition.DWELL;
        Geofence.Transition enter = Geofence.Transition.ENTER;
        ArrayList transitionTypes = new ArrayList();
        // 0 selects every transition, otherwise bit 1 = enter, bit 2 = exit, bit 4 = dwell
        int transitionMask = geofenceConfig.monitorEvent;
        if (transitionMask == 0) {
            transitionTypes.add(enter);
            transitionTypes.add(dwell);
            transitionTypes.add(exit);
        } else {
            if ((transitionMask & 1) != 0) {
                transitionTypes.add(enter);
            }
            if ((transitionMask & 2) != 0) {
                transitionTypes.add(exit);
            }
            if ((transitionMask & 4) != 0) {
                transitionTypes.add(dwell);
            }
        }
        Geofence.Transition[] transitionArray = (Geofence.Transition[]) transitionTypes.toArray(new Geofence.Transition[0]);
        Geofence.Transition[] transitionArrayCopy = (Geofence.Transition[]) Arrays.copyOf(transitionArray, transitionArray.length);
        Intrinsics.checkNotNullParameter(transitionArrayCopy, "transitionTypes");
        // The selected transitions are ORed into one flag word; e.g. mask 5 (1|4) selects ENTER
        // and DWELL, so the flags are ENTER.flag | DWELL.flag, while mask 0 selects all three.
        int transitionFlags = 0;
        for (Geofence.Transition transition : transitionArrayCopy) {
            transitionFlags |= transition.flag;
        }
        long expirationDuration = geofenceConfig.expirationDuration;
        // A negative expiration is clamped to 0, e.g. -1 becomes 0.
        if (expirationDuration < 0L) {
            expirationDuration = 0L;
        }
        long responsiveness = RESPONSIVENESS_MS;
        // A null longitude or latitude fails here with an exception, before anything is stored or
        // registered.
        Intrinsics.checkNotNull(longitude);
        double longitudeValue = longitude.doubleValue();
        Intrinsics.checkNotNull(latitude);
        double latitudeValue = latitude.doubleValue();
        Geofence geofenceCreate = new Geofence(key, longitudeValue, latitudeValue, radius, transitionFlags, responsiveness, expirationDuration);
        // The fence is stored before registration starts, so the next onStartup includes it.
        this.geofences.put(key, geofenceCreate);
        ArrayList geoFences = new ArrayList();
        geoFences.add(geofenceCreate);
        // Only the new fence is sent, tagged with its key.
        registerFences(key, geoFences);
        if (Unit.INSTANCE == null) {
            LogFacade.debug("DataCollector_DeepThinkerGeoFenceAdapter", "subscribeFenceService fenceConfig is null");
        }
    }

    @Override
    public final void onFenceEvent(String key, int event, Integer num) {
        Geofence.Transition geofenceTransition;
        // An event is dropped silently when its key has no GeofenceRegistration listener holding a
        // LocationFenceConfig.
        Object listener = this.listeners.get(key);
        GeofenceRegistration geofenceListener = listener instanceof GeofenceRegistration ? (GeofenceRegistration) listener : null;
        if (geofenceListener == null) {
            return;
        }
        BaseAbilityFence baseFenceConfig = geofenceListener.fenceConfig;
        LocationFenceConfig geofenceConfig = baseFenceConfig instanceof LocationFenceConfig ? (LocationFenceConfig) baseFenceConfig : null;
        if (geofenceConfig == null) {
            return;
        }
        // The event's location is the fence centre from the stored config, not a device fix, with
        // the provider name network.
        Location location = new Location("network");
        location.setLongitude(geofenceConfig.longitude);
        location.setLatitude(geofenceConfig.latitude);
        // Maps the event code to a transition: 1 is ENTER, 2 is EXIT and 4 is DWELL; 3 and any
        // other code become UNKNOWN.
        switch (event) {
            case 1:
                geofenceTransition = Geofence.Transition.ENTER;
                break;
            case 2:
                geofenceTransition = Geofence.Transition.EXIT;
                break;
            case 3:
            default:
                geofenceTransition = Geofence.Transition.UNKNOWN;
                break;
            case 4:
                geofenceTransition = Geofence.Transition.DWELL;
                break;
        }
        Geofence.Transition[] transitions = {geofenceTransition};
        int transitionFlags = 0;
        for (Geofence.Transition transition : transitions) {
            transitionFlags |= transition.flag;
        }
        Double longitude = geofenceConfig.longitude;
        Double latitude = geofenceConfig.latitude;
        int radius = (int) geofenceConfig.radius;
        Intrinsics.checkNotNull(longitude);
        double longitudeValue = longitude.doubleValue();
        Intrinsics.checkNotNull(latitude);
        double latitudeValue = latitude.doubleValue();
        // The Geofence in the event is rebuilt from the config with responsiveness and expiration
        // 0, and it carries only the flag of this one transition.
        List geofences = ListFactory.listOf(new Geofence(key, longitudeValue, latitudeValue, radius, transitionFlags, 0L, 0L));
        GeofenceEvent geofenceEvent = new GeofenceEvent(geofences, location, geofenceTransition);
        Bundle bundle = new Bundle();
        bundle.putParcelable("geofence_event", geofenceEvent);
        // The raw event code fills both int fields, together with this app's package name and the
        // bundle holding the GeofenceEvent.
        DeviceEventResult deviceEventResult = new DeviceEventResult(event, event, ((Context) this.contextLazy2.getValue()).getPackageName(), bundle);
        String msg = "mockDeviceEventResult: " + deviceEventResult;
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_DeepThinkerGeoFenceAdapter", msg);
        // When no callback is stored for the key, the result is only logged.
        LocationFenceEventCallback locationFenceEventCallback = (LocationFenceEventCallback) this.callbacks.get(key);
        if (locationFenceEventCallback != null) {
            locationFenceEventCallback.onEventStateChanged(deviceEventResult);
        }
    }

    @Override
    public final void onFinished() {
        // When the retry helper signals, every kept geofence is registered again.
        onStartup();
    }

    @Override
    public final void onQueried(String requestId, ResultListener listener) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A second query with the same requestId replaces the earlier listener.
        this.listeners.put(requestId, listener);
    }

    @Override
    public final void onStartup() {
        // Nothing is sent when no geofence is kept, which also keeps registerFences from throwing
        // on an empty list.
        if (!this.geofences.isEmpty()) {
            LinkedHashMap map = this.geofences;
            ArrayList arrayList = new ArrayList(map.size());
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                arrayList.add((Geofence) ((Map.Entry) it.next()).getValue());
            }
            // All kept fences go in one request with a null key instead of a fence key.
            registerFences(null, arrayList);
        }
    }

    /**
     * Wraps the fences in one GeofenceRequest that expires after 5 minutes, plus a new callback
     * that forwards events through GeofenceEventForwarder. It then launches
     * RegisterGeofenceSuspend on the IO dispatcher in GlobalScope, so this method returns before
     * registration is done.
     */
    public final void registerFences(String key, ArrayList geoFences) {
        String msg = "registerFenceToDeepThinker geoFences size = " + geoFences.size();
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_DeepThinkerGeoFenceAdapter", msg);
        ArrayList geofenceList = new ArrayList();
        geofenceList.addAll(geoFences);
        long expiration = REQUEST_EXPIRATION_MS;
        // An empty list is rejected with IllegalArgumentException; both callers pass at least one
        // fence.
        if (geofenceList.isEmpty()) {
            throw new IllegalArgumentException("geofenceList must not be empty.");
        }
        GeofenceRequest geofenceRequest = new GeofenceRequest(expiration, geofenceList);
        // A new callback object is made on each call, so each registration request has its own
        // callback.
        LocationFenceEventCallback locationFenceEventCallback = new LocationFenceEventCallback();
        locationFenceEventCallback.eventListener = new GeofenceEventForwarder(this);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RegisterGeofenceSuspend(geofenceRequest, this, key, locationFenceEventCallback, null));
    }

    static {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        TimeUnit timeUnit2 = TimeUnit.MINUTES;
        REQUEST_EXPIRATION_MS = timeUnit.convert(5L, timeUnit2);
        RESPONSIVENESS_MS = timeUnit.convert(1L, timeUnit2);
    }
}
