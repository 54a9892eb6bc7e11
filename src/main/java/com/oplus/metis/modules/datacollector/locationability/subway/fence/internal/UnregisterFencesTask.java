/*
 * Unregisters the adapter's enter and exit fence callbacks, each through a fresh registrar made
 * from the adapter's lazy Context and DeepThinkerWrapper thinker. The adapter runs this task on a
 * joined worker thread in unsubscribe and onStartup, so those lazy values may first resolve on
 * that thread.
 */
package com.oplus.metis.modules.datacollector.locationability.subway.fence.internal;

import android.content.Context;

import com.oplus.sdp.fence.ModelAccess;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class UnregisterFencesTask extends Lambda implements kotlin.jvm.functions.Function0 {
    public final JikeSubwayAwarenessAdapter adapter;

    public UnregisterFencesTask(JikeSubwayAwarenessAdapter jikeSubwayAwarenessAdapter) {
        super(0);
        this.adapter = jikeSubwayAwarenessAdapter;
    }

    @Override
    public final Object invoke() {
        ModelAccess.createRegistrar((Context) adapter.contextLazy3.getValue(), ((DeepThinkerWrapper) adapter.fenceConfigLazy.getValue()).thinker).unregisterFence(adapter.enterFenceCallBack);
        ModelAccess.createRegistrar((Context) adapter.contextLazy3.getValue(), ((DeepThinkerWrapper) adapter.fenceConfigLazy.getValue()).thinker).unregisterFence(adapter.exitFenceCallBack);
        return Unit.INSTANCE;
    }
}
