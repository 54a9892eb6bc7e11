/*
 * A fence keyed by a string, built on AbsDeepThinkerFence with a location config and an event
 * receiver. Its store is a LocationFence that is fetched lazily through Koin. The lookup runs on
 * the first createStore call, and later calls get the same instance.
 */
package com.oplus.sdp.geofence;

import com.oplus.sdp.fence4.AbsDeepThinkerFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.listener2.OntologyListener;
import com.oplus.sdp.locationfence4.LocationFence;
import com.oplus.sdp.locationfence4.LocationFenceConfig;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class GeofenceRegistration extends AbsDeepThinkerFence {
    public final Lazy fenceConfigLazy;

    /**
     * The super call runs before the null checks, so the parent constructor sees the arguments
     * before checkNotNullParameter can reject a null one.
     */
    public GeofenceRegistration(String key, LocationFenceConfig fenceConfig, EventReceiver eventReceiver) {
      super(key, fenceConfig, eventReceiver);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(fenceConfig, "fenceConfig");
        Intrinsics.checkNotNullParameter(eventReceiver, "callback");
        // Resolves the LocationFence through Koin, using the component's own scope when it has one.
        this.fenceConfigLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
            @Override
            public final Object invoke() {
                org.koin.core.component.KoinComponent koinComponent = GeofenceRegistration.this;
                return (koinComponent instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(LocationFence.class), null, null);
            }
        });
    }

    @Override // com.oplus.sdp.fence4.AbsDeepThinkerFence
    public final OntologyListener createStore() {
        // Any failure to resolve or cast the LocationFence shows up here on the first call, not in
        // the constructor.
        return (LocationFence) this.fenceConfigLazy.getValue();
    }
}
