/*
 * Coroutine body that registers a geofence request on behalf of an adapter and swaps in a new
 * callback for a key. It logs the request's geofence count and callback time. Inside the adapter's
 * lock it unregisters any callback already stored under the key, stores the new one and registers
 * the request. On result code 1 it removes the adapter from the retry helper's observers; on any
 * other code it adds the adapter as an observer. Nothing suspends, so the whole body finishes in
 * one invokeSuspend call that returns Unit.
 */
package com.oplus.sdp.geofence;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.geofence.Geofence;
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest;
import com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers.DeepThinkerGeofenceAdapter;
import com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers.LocationFenceEventCallback;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.common.GeofenceClient;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import com.oplus.sdp.geoclient.StateHolder;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers.DeepThinkerGeoFenceAdapter$registerDeepThinker$1", f = "DeepThinkerGeoFenceAdapter.kt", l = {}, m = "invokeSuspend")
public final class RegisterGeofenceSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeepThinkerGeofenceAdapter adapter;
    public final LocationFenceEventCallback callback;
    public final GeofenceRequest geofenceRequest;
    public final String key;

    // Arity 2 matches the two arguments the lambda takes, the scope and the continuation.
    public RegisterGeofenceSuspend(GeofenceRequest geofenceRequest, DeepThinkerGeofenceAdapter adapter, String key, LocationFenceEventCallback callback, Continuation<? super RegisterGeofenceSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.geofenceRequest = geofenceRequest;
        this.adapter = adapter;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance with the same captured request, adapter, key and
        // callback. The value argument is not kept.
        return (Continuation<Unit>) (Continuation) new RegisterGeofenceSuspend(this.geofenceRequest, this.adapter, this.key, this.callback, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casts the scope, builds a fresh instance and runs its body at once with Unit as the
        // resume value.
        return ((RegisterGeofenceSuspend) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here before any work is
        // done.
        ResultKt.throwOnFailure(result);
        GeofenceRequest loggedRequest = this.geofenceRequest;
        // The count and callback time both stay null when the request, or its geofence list, is
        // null. In that case the log prints null instead of failing.
        Integer geofenceCount = null;
        List<Geofence> geofences;
        if (loggedRequest != null && (geofences = loggedRequest.geofences) != null) {
            geofenceCount = geofences.size();
        }
        Long callbackTime = null;
        if (loggedRequest != null) {
            callbackTime = loggedRequest.callbackTime;
        }
        Logger2.info("DeepThinkerGeoFenceAdapter", "registerFenceToDeepThinker geofenceRequest geoFences size = " + geofenceCount + " mCallbackTime = " + callbackTime);
        DeepThinkerGeofenceAdapter deepThinkerGeoFenceAdapter = this.adapter;
        GeofenceRequest requestToRegister = this.geofenceRequest;
        String fenceKey = this.key;
        LocationFenceEventCallback locationFenceEventCallback = this.callback;
        // Holding the adapter's lock makes the unregister, the map replacement and the
        // registration one step with respect to other code that synchronizes on the same lock.
        synchronized (deepThinkerGeoFenceAdapter.lock) {
            // A null request does nothing: nothing is unregistered, the map is unchanged and
            // nothing is registered, but Unit is still returned.
            if (requestToRegister != null) {
                // With a null key the request is still registered, but the callback is not stored
                // and no earlier callback is unregistered.
                if (fenceKey != null) {
                    // A callback already stored under this key is unregistered before it is replaced.
                    Integer resultCode = null;
                    LocationFenceEventCallback previousCallback = (LocationFenceEventCallback) deepThinkerGeoFenceAdapter.callbacks.get(fenceKey);
                    if (previousCallback != null) {
                        resultCode = ((GeofenceClient) new StateHolder((Context) deepThinkerGeoFenceAdapter.contextLazy2.getValue(), ((DeepThinkerWrapper) deepThinkerGeoFenceAdapter.fenceConfigLazy.getValue()).thinker).geofenceClient).unregisterGeofences(previousCallback);
                    }
                    // resultCode stays null when the key had no stored callback, so the log shows
                    // null.
                    Logger2.info("DeepThinkerGeoFenceAdapter", "unregisterGeofences resultCode: " + resultCode);
                    // put overwrites the entry, so the map holds at most one callback per key.
                    LocationFenceEventCallback replacedCallback = (LocationFenceEventCallback) deepThinkerGeoFenceAdapter.callbacks.put(fenceKey, locationFenceEventCallback);
                }
                // A new StateHolder is built for this call from the adapter's lazily resolved
                // context and the wrapper's thinker. The returned code decides the branch below.
                int code = new StateHolder((Context) deepThinkerGeoFenceAdapter.contextLazy2.getValue(), ((DeepThinkerWrapper) deepThinkerGeoFenceAdapter.fenceConfigLazy.getValue()).thinker).registerGeofences(requestToRegister, locationFenceEventCallback);
                // Only code 1 counts as success. Success removes the adapter from the retry
                // helper's observers; any other code adds it.
                if (code == 1) {
                    Logger2.info("DeepThinkerGeoFenceAdapter", "register fence success, resultCode: " + code);
                    ((DeepThinkerRegisterRetryUtil) deepThinkerGeoFenceAdapter.deepThinkerService.getValue()).removeObserver(deepThinkerGeoFenceAdapter);
                } else {
                    Logger2.error("DeepThinkerGeoFenceAdapter", "register fence failed, code = " + code);
                    ((DeepThinkerRegisterRetryUtil) deepThinkerGeoFenceAdapter.deepThinkerService.getValue()).addObserver(deepThinkerGeoFenceAdapter);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
