package com.oplus.sdp.runnables;

import com.oplus.sdp.appinstall.AppInstallDataCollector;

/**
 * Posted when the watch-app-installation rule is removed: stops the collector's installation
 * watch. The type tag only tells the posting site apart in logs.
 */
public final class InstallWatcherRunnable implements Runnable {
    public final AppInstallDataCollector collector;
    public final int type;

    public InstallWatcherRunnable(AppInstallDataCollector collector, int type) {
        this.collector = collector;
        this.type = type;
    }

    @Override
    public final void run() {
        this.collector.stopCollect(null);
    }
}
