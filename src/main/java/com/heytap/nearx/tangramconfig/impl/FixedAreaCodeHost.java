/*
 * Supplies one config update URL, fixed at construction and returned unchanged on every call;
 * attaching to a controller only null-checks it.
 */
package com.heytap.nearx.tangramconfig.impl;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.api.AreaHost;
import kotlin.jvm.internal.Intrinsics;

/**
 * 固定区域码，服务域
 */
public final class FixedAreaCodeHost implements AreaHost {

    private final String configUrl;

    public FixedAreaCodeHost(String configUrl) {
        Intrinsics.checkNotNullParameter(configUrl, "configUrl");
        this.configUrl = configUrl;
    }

    @Override
    public String getConfigUpdateUrl() {
        return this.configUrl;
    }

    @Override
    public void onAttach(TangramConfigCtrl tangramConfigCtrl) {
        // The controller is only null-checked and never stored, so attaching has no effect on the
        // URL.
        Intrinsics.checkNotNullParameter(tangramConfigCtrl, "cloudConfig");
    }
}
