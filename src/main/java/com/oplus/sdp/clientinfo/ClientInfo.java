package com.oplus.sdp.clientinfo;

/**
 * A client registered with the context-awareness service, known by its package name (the cookie
 * its callback is registered under).
 */
public final class ClientInfo {
    private final String packageName;

    public ClientInfo(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }
}
