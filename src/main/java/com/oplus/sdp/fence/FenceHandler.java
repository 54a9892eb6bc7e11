/*
 * A fence whose store comes from Koin: the constructor hands its three settings to
 * AbsDeepThinkerFence and prepares a lazy lookup, and createStore returns the FenceConfigListener
 * that lookup resolves.
 */
package com.oplus.sdp.fence;

import com.oplus.sdp.fence4.AbsDeepThinkerFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.residence2.FenceConfigListener;
import com.oplus.sdp.residence2.ResidenceFenceConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.listener2.OntologyListener;
import kotlin.LazyKt;

public final class FenceHandler extends AbsDeepThinkerFence {

    public final Lazy lazyHandler$delegate;

    public FenceHandler(String key, ResidenceFenceConfig fenceConfig, EventReceiver fenceCallback) {
        super(key, fenceConfig, fenceCallback);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(fenceConfig, "fenceConfig");
        Intrinsics.checkNotNullParameter(fenceCallback, "fenceCallback");

        // SYNCHRONIZED mode runs the resolver at most once, under a lock, so concurrent first
        // calls to createStore share one FenceConfigListener; the handler itself is passed as the
        // KoinProvider that picks the scope.
        this.lazyHandler$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FenceKoinResolver(this));
    }

    @Override
    public final OntologyListener createStore() {
        Lazy lazyResolver = this.lazyHandler$delegate;
        return (FenceConfigListener) lazyResolver.getValue();
    }
}
