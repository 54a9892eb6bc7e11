/*
 * Fence that turns app-recommendation callbacks into fence events while anyone is subscribed. On
 * first subscription it resolves the adapter once, through a synchronized lazy value, and adds its
 * single listener to the adapter's monitor list. Each info the listener receives is wrapped in an
 * AppRecommendEvent and dispatched through the base fence. On last unsubscription the same
 * listener object is removed, so the adapter stops delivering to this fence.
 */
package com.oplus.sdp.fence.app;

import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import com.oplus.sdp.apprecommend3.AppEventType;
import com.oplus.sdp.apprecommend3.AppRecommendEvent;
import com.oplus.sdp.apprecommend3.AppRecommendInfo;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.BaseFence;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.listener.EventListener;
import kotlin.LazyKt;

public final class AppRecommendFence extends BaseFence {
    public final Lazy adapterLazy;
    public final EventListener monitor;

    public AppRecommendFence(String fenceKey, AppEventType config, EventReceiver fenceCallback) {
        super(fenceKey, config, fenceCallback);
        Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(fenceCallback, "fenceCallback");
        // SYNCHRONIZED lets concurrent first reads share one resolved adapter, and the lookup is
        // deferred until a subscribe or unsubscribe first needs it.
        this.adapterLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AdapterProvider(this));
        this.monitor = new EventListener() {
            @Override // com.oplus.sdp.listener.EventListener
            public void onEvent(AppRecommendInfo info) {
                BaseFence.dispatchEvent(AppRecommendFence.this, new AppRecommendEvent(info));
            }
        };
    }

    @Override // com.oplus.sdp.fence.BaseFence
    public void onFirstSubscribe() {
        AppRecommendAdapter value = (AppRecommendAdapter) this.adapterLazy.getValue();
        EventListener monitor = this.monitor;
        value.getClass();
        Intrinsics.checkNotNullParameter(monitor, "monitor");
        value.monitors.add(monitor);
    }

    @Override // com.oplus.sdp.fence.BaseFence
    public void onLastUnsubscribe() {
        AppRecommendAdapter value = (AppRecommendAdapter) this.adapterLazy.getValue();
        EventListener monitor = this.monitor;
        value.getClass();
        Intrinsics.checkNotNullParameter(monitor, "monitor");
        // Removal works only because this is the very listener instance that onFirstSubscribe
        // added.
        value.monitors.remove(monitor);
    }
}
