/*
 * Fence that reports a settings value as status events. On the first subscription it registers
 * itself under its key with the PropertyCallback resolved from Koin. Each changed value then
 * arrives in onKeyChanged and is reported as a StatusMessage. On the last unsubscription it asks
 * the callback to drop the key. The callback is resolved lazily, so Koin is consulted only when a
 * subscription starts or ends.
 */
package com.oplus.sdp.settings;

import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.fence.BaseFence;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.settings2.PropertyCallback;
import com.oplus.sdp.settings2.PropertyListener;
import com.oplus.sdp.settings2.SettingsProperty;
import kotlin.LazyKt;
import com.oplus.sdp.status.StatusMessage;

public final class SettingsPropertyListener extends BaseFence implements PropertyListener {
    public final String key;
    public final Lazy managerLazy;

    public SettingsPropertyListener(String key, SettingsProperty config, EventReceiver callback) {
        super(key, config, callback);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.key = key;
        this.managerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ManagerResolver(this));
    }

    @Override
    public final void onResult(BaseFenceEvent eventMeasure, Result result) {
        // Status updates arrive through onKeyChanged
    }

    @Override // com.oplus.sdp.settings2.PropertyListener
    public final void onKeyChanged(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        reportEvent(new StatusMessage(status), null);
    }

    @Override
    public final void onFirstSubscribe() {
        ((PropertyCallback) this.managerLazy.getValue()).onPropertyChanged(this.key, this.fenceConfig, this);
    }

    @Override
    public final void onLastUnsubscribe() {
        ((PropertyCallback) this.managerLazy.getValue()).onNotify(this.key);
    }
}
