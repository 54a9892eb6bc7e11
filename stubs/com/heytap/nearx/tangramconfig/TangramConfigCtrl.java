package com.heytap.nearx.tangramconfig;

import android.content.Context;

import com.heytap.nearx.tangramconfig.api.FileService;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.oplus.sdp.logging.LogLevel;

import com.heytap.nearx.tangramconfig.api.IHardcodeSources;
import com.heytap.nearx.tangramconfig.datasource.DirConfig;
import com.heytap.nearx.tangramconfig.util.SPUtils;
import com.oplus.sdp.r9.b;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the HeyTap cloud config SDK's controller (TangramConfigCtrl, built with its
 * Builder). No cloud config service is reachable here: configs merge into nothing, and every
 * observed file reports that it is not available.
 */
public final class TangramConfigCtrl {
    public final String productId;

    /** The app context the controller was built with. */
    public final Context context;

    /** The SDK's logger. */
    public final b logger = new b();

    /** Where configs are stored (the app's files folder). */
    public final DirConfig dirConfig;

    /** Whether the SDK may use the network; with no cloud service here it may not. */
    public final boolean isNetworkAvailable = false;

    private final List<IHardcodeSources> hardcodeSources = new CopyOnWriteArrayList<>();

    private volatile String regionCode = "";

    private TangramConfigCtrl(String productId, Context context) {
        this.productId = productId;
        this.context = context;
        this.dirConfig = new DirConfig(new File(context.getFilesDir(), "tangram_config_" + productId), 0);
        SPUtils.init(context);
    }

    /** The region code saved for requests; empty until one is set. */
    public String regionCode() {
        return regionCode;
    }

    public void updateRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /** Release build: the test environment is not in use. */
    public boolean debuggable() {
        return false;
    }

    /** Keeps a config shipped with the app. */
    public void appendHardcodeSource(IHardcodeSources source) {
        hardcodeSources.add(source);
    }

    /** Asks the cloud config kit to sync the given configs; no kit is reachable here, so nothing syncs. */
    public void syncKitConfigs(List<?> configIds) {
    }

    public void mergeConfigs(List<String> configIds, boolean force) {
    }

    /** The controller's queued refresh task; with no cloud service there is nothing to refresh. */
    public static void a(TangramConfigCtrl ctrl) {
    }

    /** Annotation parsers (such as the country code handler) have nothing to parse here. */
    public void registerAnnotationParser(Object parser) {
    }

    /** Entity adapter factories have no cloud entities to adapt here. */
    public void appendEntityAdapter(int index, Object factory) {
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
            return new TangramConfigCtrl(productId, context);
        }
    }
}
