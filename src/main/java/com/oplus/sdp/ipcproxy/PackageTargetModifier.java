package com.oplus.sdp.ipcproxy;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.ipc.client.IPCClient;
import com.oplus.sdp.core.PackageConfig;

/**
 * Points a module's calls at the server package of the package config; without one (or with an
 * empty package name) the module's own target package stays.
 */
public final class PackageTargetModifier implements IPCClient.TargetModifier {
    public final PackageConfig packageConfig;

    public PackageTargetModifier(PackageConfig packageConfig) {
        this.packageConfig = packageConfig;
    }

    @Override
    public String modify(Context context, String targetPackage) {
        if (packageConfig == null || TextUtils.isEmpty(packageConfig.packageName)) {
            return targetPackage;
        }
        return packageConfig.packageName;
    }
}
