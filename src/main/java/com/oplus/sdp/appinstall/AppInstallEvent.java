package com.oplus.sdp.appinstall;

import com.oplus.sdp.fence.BaseFenceEvent;

/**
 * A watched package was installed.
 */
public final class AppInstallEvent extends BaseFenceEvent {

    public final AppInstallData appInfo;

    public AppInstallEvent(AppInstallData appInfo) {
        super(1);
        this.appInfo = appInfo;
    }
}
