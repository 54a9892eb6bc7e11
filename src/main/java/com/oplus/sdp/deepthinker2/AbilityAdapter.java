/*
 * A DeepThinker fence whose ontology store is a SceneIdentify obtained from Koin. The key, config
 * and callback are null-checked after the superclass constructor has run. The Koin lookup is
 * deferred to a synchronized lazy value, so it happens on the first createStore call and that
 * instance is reused afterwards.
 */
package com.oplus.sdp.deepthinker2;

import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.LazyKt;
import com.oplus.sdp.fence4.AbsDeepThinkerFence;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.listener2.OntologyListener;
import com.oplus.sdp.scene.SceneIdentify;
import kotlin.jvm.internal.Intrinsics;

public final class AbilityAdapter extends AbsDeepThinkerFence {

    public final Lazy sceneIdentifyLazy;

    public AbilityAdapter(String str, BaseAbilityFence config, EventReceiver callback) {
        super(str, config, callback);
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // SceneIdentify is resolved lazily through Koin on first use
        this.sceneIdentifyLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AbilityAdapterResolver(this));
    }

    @Override
    public final OntologyListener createStore() {
        // Repeated calls return the same cached SceneIdentify; it is not resolved again.
        return (SceneIdentify) this.sceneIdentifyLazy.getValue();
    }
}
