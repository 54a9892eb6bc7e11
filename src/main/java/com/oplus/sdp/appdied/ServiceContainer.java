/*
 * Builds a DeviceChangeHandler that gets this container, then two observers; Holder.instance
 * yields one shared container, created lazily when Holder is first used.
 */
package com.oplus.sdp.appdied;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.ui.DeviceChangeHandler;

/**
 * 通知接入方应用已死
 */
public final class ServiceContainer {
    public DeviceChangeHandler observerHub;
    public MainProcessDiedObserver observerRegistry;
    public final ShortcutAppDiedObserver eventDispatcher;

    public ServiceContainer() {
        // Gets this before the other two fields are assigned, so during this call they are still
        // null.
        this.observerHub = new DeviceChangeHandler(this);
        this.observerRegistry = new MainProcessDiedObserver();
        this.eventDispatcher = new ShortcutAppDiedObserver();
    }

    public static final class Holder {
        public static final ServiceContainer instance = new ServiceContainer();
    }
}
