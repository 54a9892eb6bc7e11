package com.oplus.sdp.appinstall;

/**
 * The package an install or uninstall event is about.
 */
public final class AppInstallData {

    public final String packageName;

    public AppInstallData(String packageName) {
        this.packageName = packageName;
    }
}
