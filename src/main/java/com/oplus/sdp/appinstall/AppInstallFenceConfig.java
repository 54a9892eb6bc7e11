package com.oplus.sdp.appinstall;

import com.oplus.sdp.fence.BaseAbilityFence;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fence on app installs and uninstalls of the listed packages. Flag bit 1 watches installs and
 * bit 2 uninstalls, so 3 watches both; the fence posts AppInstallEvent and AppUninstallEvent.
 */
public final class AppInstallFenceConfig extends BaseAbilityFence {
    public final ArrayList<String> appList;
    public final int flags;

    public AppInstallFenceConfig(ArrayList<String> appList, int flags) {
        super("AppInstall", flags);
        this.appList = appList;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AppInstallFenceConfig)) {
            return false;
        }
        AppInstallFenceConfig other = (AppInstallFenceConfig) object;
        return this.flags == other.flags && Objects.equals(this.appList, other.appList);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(appList, flags);
    }
}
