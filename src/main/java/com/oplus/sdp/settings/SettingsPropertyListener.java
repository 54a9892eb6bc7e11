package com.oplus.sdp.settings;

import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.fencebase.FenceHelper;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.kotlin.Lazy;
import com.oplus.sdp.kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.settings2.PropertyCallback;
import com.oplus.sdp.settings2.PropertyListener;
import com.oplus.sdp.settings2.SettingsProperty;
import com.oplus.sdp.startup.SharedHelpers;
import com.oplus.sdp.status.StatusMessage;

/**
 * Fence that turns settings changes into StatusMessage events. It registers itself under its key
 * with the PropertyCallback resolved from Koin.
 */
public final class SettingsPropertyListener extends FenceHelper implements PropertyListener {
    public final String key;
    public final Lazy managerLazy;

    public SettingsPropertyListener(String key, SettingsProperty config, EventReceiver callback) {
        super(key, config, callback);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.key = key;
        // The callback is resolved on first registration rather than in the constructor.
        // SYNCHRONIZED makes concurrent first calls share one resolution.
        this.managerLazy = SharedHelpers.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ManagerResolver(this));
    }

    @Override
    public final void onEvent(BaseFenceEvent eventMeasure, Result result) {
        // Status updates arrive through onKeyChanged
    }

    @Override // com.oplus.sdp.settings2.PropertyListener
    public final void onKeyChanged(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        // The status text is passed on unchanged inside a StatusMessage, with no result attached.
        notifyEvent(new StatusMessage(status), null);
    }

    @Override
    public final void onRegister() {
        ((PropertyCallback) this.managerLazy.getValue()).onPropertyChanged(this.key, this.config, this);
    }

    @Override
    public final void onUnregister() {
        ((PropertyCallback) this.managerLazy.getValue()).onNotify(this.key);
    }
}
