package com.oplus.sdp.process;

import com.oplus.sdp.appinstall.AppSwitchDataCollector;

/**
 * Posted when an app with an exit registration starts cold: records the app's pid and registers
 * the app-died shortcut again with every recorded pid.
 */
public final class AppProcessTask implements Runnable {
    public final String packageName;
    public final int pid;
    public final AppSwitchDataCollector collector;
    public final int kind;

    public AppProcessTask(String packageName, int pid, AppSwitchDataCollector collector, int kind) {
        this.packageName = packageName;
        this.pid = pid;
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppSwitchDataCollector.appDiedMap.put(this.packageName, this.pid);
        this.collector.registerAppDiedShortcut();
    }
}
