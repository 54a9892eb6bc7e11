package com.oplus.sdp.appinstall;

import com.oplus.sdp.fence.BaseFenceEvent;

/**
 * A watched package was uninstalled.
 */
public final class AppUninstallEvent extends BaseFenceEvent {

    public final AppInstallData appInfo;

    public AppUninstallEvent(AppInstallData appInfo) {
        super(2);
        this.appInfo = appInfo;
    }
}
