package com.oplus.sdp.boundless;

import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence4.AbsDeepThinkerFence;
import com.oplus.sdp.listener2.OntologyListener;

import kotlin.jvm.internal.Reflection;

/**
 * The BoundlessLocation fence: its store is the boundless location listener of the Koin container
 * (the DeepThinker boundless location adapter), which hands it each fix as a
 * BoundlessLocationFenceState.
 */
public final class BoundlessLocationFence extends AbsDeepThinkerFence {

    public BoundlessLocationFence(String key, BoundlessLocationFenceConfig config, EventReceiver callback) {
        super(key, config, callback);
    }

    @Override
    public final OntologyListener createStore() {
        return (OntologyListener) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(BoundlessLocationListener.class), null, null);
    }
}
