package com.heytap.nearx.tangramconfig;

import android.content.Context;

import com.heytap.nearx.tangramconfig.api.FileService;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.oplus.sdp.logging.LogLevel;

import java.util.List;

/**
 * Stand-in for the HeyTap cloud config SDK's controller (TangramConfigCtrl, built with its
 * Builder). No cloud config service is reachable here: configs merge into nothing, and every
 * observed file reports that it is not available.
 */
public final class TangramConfigCtrl {
    private final String productId;

    private TangramConfigCtrl(String productId) {
        this.productId = productId;
    }

    public void mergeConfigs(List<String> configIds, boolean force) {
    }

    /**
     * Only FileService is served; any other service type is absent (null).
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        if (service == FileService.class) {
            return (T) new FileService.NotAvailable(productId);
        }
        return null;
    }

    public static final class Builder {
        private String productId = "";

        public Builder apiEnv(Env env) {
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        /** The area host (DynamicAreaHost) picks the server region; nothing is contacted here. */
        public Builder areaHost(Object areaHost) {
            return this;
        }

        public Builder logLevel(LogLevel logLevel) {
            return this;
        }

        public Builder setBuildInfo(ApkBuildInfo buildInfo) {
            return this;
        }

        public Builder setProcessName(String processName) {
            return this;
        }

        public Builder configDir(String configDir) {
            return this;
        }

        public TangramConfigCtrl build(Context context) {
            return new TangramConfigCtrl(productId);
        }
    }
}
