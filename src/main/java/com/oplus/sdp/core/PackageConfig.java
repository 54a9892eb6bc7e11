package com.oplus.sdp.core;

/**
 * The server package a proxied IPC call should be answered by (see ipcproxy.CompatProxyHandler,
 * which picks the target whose package name matches).
 */
public final class PackageConfig {
    public final String packageName;

    public PackageConfig(String packageName) {
        this.packageName = packageName;
    }
}
