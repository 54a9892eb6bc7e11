/*
 * Fans update events from the controller out to registered listeners and moves each delivery off
 * the calling thread. Progress and after-update events run on the ThreadUtil pool, and failures
 * run on the Scheduler IO executor. Each task walks the copy-on-write list, so a listener added
 * during delivery does not disturb the iteration in progress. Progress and after-update delivery
 * catch any Throwable from a listener and continue with the next one. Failure delivery does not
 * catch, so a throwing listener ends delivery of that event.
 */
package com.heytap.nearx.tangramconfig.impl;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener;
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.observable.Scheduler;
import com.heytap.nearx.tangramconfig.util.ThreadUtil;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InnerConfigUpdateListener implements IConfigUpdateListener {
    public InnerConfigUpdateListener(TangramConfigCtrl tangramConfigCtrl) {
        Intrinsics.checkNotNullParameter(tangramConfigCtrl, "controller");
        this.controller = tangramConfigCtrl;
        this.updateListeners = new CopyOnWriteArrayList();
    }

    /**
     * Static helper called by the progress task: delivers one progress event to every listener in
     * registration order, catching each listener's Throwable so that the listeners after it still
     * run.
     */
    public static final void notifyConfigUpdateProgress(final InnerConfigUpdateListener innerConfigUpdateListener, final CheckupdateInfo checkupdateInfo, final ConfigVersionInfo configVersionInfo) {
        Intrinsics.checkNotNullParameter(innerConfigUpdateListener, "this$0");
        Intrinsics.checkNotNullParameter(checkupdateInfo, "$checkupdateInfo");
        Intrinsics.checkNotNullParameter(configVersionInfo, "$configVersionInfo");
        for (final IConfigUpdateListener configUpdateListener : innerConfigUpdateListener.updateListeners) {
            try {
                configUpdateListener.onConfigUpdateProgress(checkupdateInfo, configVersionInfo);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Unlike the other two notify methods, an exception from a listener leaves this loop, so the
     * listeners after it miss this failure event.
     */
    public final void notifyConfigUpdateFailed(ConfigVersionInfo configVersionInfo) {
        Iterator<IConfigUpdateListener> it = this.updateListeners.iterator();
        while (it.hasNext()) {
            it.next().onConfigUpdateFailed(configVersionInfo);
        }
    }

    /**
     * Iterates a snapshot of the list, so a listener registered during delivery only sees later
     * events.
     */
    public final void notifyConfigUpdateAfter(ConfigVersionInfo configVersionInfo) {
        for (final IConfigUpdateListener configUpdateListener : this.updateListeners) {
            try {
                configUpdateListener.onConfigUpdateAfter(configVersionInfo);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void addConfigUpdateListener(IConfigUpdateListener configUpdateListener) {
        Intrinsics.checkNotNullParameter(configUpdateListener, "updateListener");
        // The contains check compares with equals, so an equal listener is not added twice and
        // each registered listener gets each event once.
        if (this.updateListeners != null && !this.updateListeners.contains(configUpdateListener)) {
            this.updateListeners.add(configUpdateListener);
        }
    }

    public final TangramConfigCtrl getController() {
        return this.controller;
    }

    @Override
    public void onConfigUpdateAfter(final ConfigVersionInfo configVersionInfo) {
        Intrinsics.checkNotNullParameter(configVersionInfo, "state");
        // Returns before any listener has run, so callers cannot assume listeners have seen the
        // event when this returns.
        ThreadUtil.executeInThreadPool(new Runnable() {
            private void dispatch() {
                InnerConfigUpdateListener.this.notifyConfigUpdateAfter(configVersionInfo);
            }

            @Override
            public void run() {
                dispatch();
            }
        });
    }

    @Override
    public void onConfigUpdateFailed(final ConfigVersionInfo configVersionInfo) {
        Intrinsics.checkNotNullParameter(configVersionInfo, "state");
        // Failures use a different executor from the other two events, so their ordering relative
        // to progress and after-update events depends on those executors.
        Scheduler.Companion.executeIO(new Runnable() {
            private void dispatch() {
                InnerConfigUpdateListener.this.notifyConfigUpdateFailed(configVersionInfo);
            }

            @Override
            public void run() {
                dispatch();
            }
        });
    }

    @Override
    public void onConfigUpdateProgress(final CheckupdateInfo checkupdateInfo, final ConfigVersionInfo configVersionInfo) {
        Intrinsics.checkNotNullParameter(checkupdateInfo, "checkupdateInfo");
        Intrinsics.checkNotNullParameter(configVersionInfo, "configVersionInfo");
        ThreadUtil.executeInThreadPool(new Runnable() {
            public void dispatch() {
                notifyConfigUpdateProgress(InnerConfigUpdateListener.this, checkupdateInfo, configVersionInfo);
            }

            @Override
            public void run() {
                dispatch();
            }
        });
    }

    private final TangramConfigCtrl controller;
    /**
     * Copy-on-write list: each add copies the backing array, while iteration needs no lock and
     * sees a fixed snapshot.
     */
    private final CopyOnWriteArrayList<IConfigUpdateListener> updateListeners;
}
